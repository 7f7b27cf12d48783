// Stand-in for the vivo ad SDK's splash ad. loadAd answers on the main thread: the splash view when the
// position id is not empty, else a no-fill error. It keeps the last load's timeout so that a caller can read it.
package com.vivo.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

public class VivoSplashAd {

    public static final int NO_FILL = 402114;

    public interface SplashAdListener {
        void onADPresent(View splashView);

        void onNoAD(int code, String msg);
    }

    public static long lastTimeout;

    private final Context context;
    private final String posId;
    private final long timeout;
    private final SplashAdListener listener;

    public VivoSplashAd(Context context, String appId, String posId, long timeout, SplashAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.timeout = timeout;
        this.listener = listener;
    }

    public void loadAd() {
        lastTimeout = timeout;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(NO_FILL, "no ad: empty position id");
            } else {
                listener.onADPresent(new FrameLayout(context));
            }
        });
    }
}
