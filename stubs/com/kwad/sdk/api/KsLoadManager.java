// Stand-in for the KS ad SDK's load manager. A load answers on the main thread: ads when the position
// id is not empty, else a no-fill error.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {

    public static final int NO_FILL = 40003;

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(View splashView);
    }

    public void loadSplashScreenAd(Context context, String posId, SplashScreenAdListener listener) {
        answer(posId, () -> listener.onSplashScreenAdLoad(new FrameLayout(context)), listener::onError);
    }

    public void loadDrawAd(String posId, int adNum, DrawAdListener listener) {
        answer(posId, () -> {
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(adNum, 1); i++) {
                ads.add(new KsDrawAd(posId + "-" + i, "ks draw " + posId + " #" + i));
            }
            listener.onDrawAdLoad(ads);
        }, listener::onError);
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    /**
     * No request is made, so the fill rests on the position id alone, unlike the SDK, whose ad
     * server decides whether an ad fills.
     */
    private static void answer(String posId, Runnable fill, ErrorSink error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                error.onError(NO_FILL, "no ad: empty position id");
            } else {
                fill.run();
            }
        });
    }
}
