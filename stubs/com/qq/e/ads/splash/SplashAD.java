// Stand-in for the GDT ad SDK's splash ad; fetchAd answers as Answer.post says, with the splash view.
// It keeps the last fetch's timeout so that a caller can read it.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Answer;

public class SplashAD {

    public interface SplashADListener {
        void onADLoaded(View splashView);

        void onNoAD(AdError error);
    }

    public static long lastFetchDelay;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final long fetchDelay;

    public SplashAD(Context context, String appId, String posId, SplashADListener listener, long fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAd() {
        lastFetchDelay = fetchDelay;
        Answer.post(posId, () -> listener.onADLoaded(new FrameLayout(context)), listener::onNoAD);
    }
}
