// Stand-in for the Noah ad SDK (also serving the SSP tier): splash and feed loads answer on the main
// thread, views when the unit id is not empty, else a no-fill error. It keeps the last splash timeout
// so that a caller can read it.
package com.noah.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NoahAdNative {

    public static final int NO_FILL = 1001;

    public interface AdListener {
        void onAdLoaded(List<View> adViews);

        void onAdError(int code, String msg);
    }

    public static long lastSplashTimeout;

    private final Context context;

    public NoahAdNative(Context context, String appId) {
        this.context = context;
    }

    public void loadSplashAd(String unitId, long timeoutMs, AdListener listener) {
        lastSplashTimeout = timeoutMs;
        answer(unitId, 1, listener);
    }

    public void loadFeedAd(String unitId, int count, AdListener listener) {
        answer(unitId, count, listener);
    }

    private void answer(String unitId, int count, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onAdError(NO_FILL, "no ad: empty unit id");
                return;
            }
            List<View> views = new ArrayList<>();
            for (int i = 0; i < Math.max(count, 1); i++) {
                views.add(new FrameLayout(context));
            }
            listener.onAdLoaded(views);
        });
    }
}
