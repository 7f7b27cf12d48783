// Stand-in for the GDT ad SDK's self-rendered ad: holds the ad's data and the listeners it is given.
// Views bound to it become clickable and a click reaches onADClicked; other events are fired through
// the kept listeners.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {

    /** 2: a video ad. */
    public int adPatternType = 2;
    public String id;
    public String title;
    public String iconUrl;
    public boolean appAd;
    public int appStatus;
    public int progress;
    /** Milliseconds. */
    public int videoDuration;
    public NativeUnifiedADAppMiitInfo appMiitInfo;
    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;
    public boolean destroyed;

    public NativeUnifiedADData(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    /**
     * This stub only sets click listeners; the GDT SDK also tracks exposure and calls onADExposed,
     * which is never fired here.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> customClickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> click());
        }
        for (View view : customClickViews) {
            view.setOnClickListener(v -> click());
        }
    }

    private void click() {
        if (eventListener != null) {
            eventListener.onADClicked();
        }
    }

    /**
     * This stub only stores the listener; the GDT SDK plays the video in the MediaView and reports
     * through it.
     */
    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
        this.mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
