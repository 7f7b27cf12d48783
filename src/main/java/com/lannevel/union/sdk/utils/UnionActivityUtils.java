/*
 * Tracks the resumed activity through lifecycle callbacks in one shared instance. It holds the
 * activity weakly so a finished activity can still be collected, and it receives events only once
 * registered with the Application.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记录当前处于前台的 Activity
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {

    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();

    private WeakReference<Activity> current = new WeakReference<>(null);

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every resume replaces the reference, so the most recently resumed activity wins.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only when the paused activity is still the current one, so a late pause from an
        // old activity cannot wipe out a newer resumed one.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
