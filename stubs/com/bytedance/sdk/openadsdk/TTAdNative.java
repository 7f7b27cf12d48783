// Stand-in for the TT ad SDK's ad loader. A load answers on the main thread: the asked number of ads
// when the code id is not empty, else a no-fill error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    public static final int NO_FILL = 20001;

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(View splashView);
    }

    /** The timeout of the last splash load, kept so that a caller can read it. */
    public static int lastSplashTimeout;

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadDrawFeedAd(String codeId, int count, DrawFeedAdListener listener) {
        answer(codeId, () -> {
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(count, 1); i++) {
                ads.add(new TTDrawFeedAd(context, codeId + "-" + i, "tt draw " + codeId + " #" + i));
            }
            listener.onDrawFeedAdLoad(ads);
        }, listener::onError);
    }

    public void loadExpressDrawFeedAd(String codeId, int count, NativeExpressAdListener listener) {
        answer(codeId, () -> listener.onNativeExpressAdLoad(expressAds(codeId, count)), listener::onError);
    }

    public void loadBannerExpressAd(String codeId, int count, NativeExpressAdListener listener) {
        answer(codeId, () -> listener.onNativeExpressAdLoad(expressAds(codeId, count)), listener::onError);
    }

    public void loadNativeExpressAd(String codeId, int count, NativeExpressAdListener listener) {
        answer(codeId, () -> listener.onNativeExpressAdLoad(expressAds(codeId, count)), listener::onError);
    }

    public void loadSplashAd(String codeId, SplashAdListener listener, int timeout) {
        lastSplashTimeout = timeout;
        // The timeout is only recorded and never cuts the load short, unlike the SDK, where a load
        // that outlasts it ends without an ad.
        answer(codeId, () -> listener.onSplashAdLoad(new FrameLayout(context)), listener::onError);
    }

    private List<TTNativeExpressAd> expressAds(String codeId, int count) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 1; i <= Math.max(count, 1); i++) {
            ads.add(new TTNativeExpressAd(context, codeId + "-" + i, "tt express " + codeId + " #" + i));
        }
        return ads;
    }

    interface ErrorSink {
        void onError(int code, String message);
    }

    /**
     * No request is made, so the fill rests on the code id alone, unlike the SDK, whose ad server
     * decides whether an ad fills.
     */
    static void answer(String codeId, Runnable fill, ErrorSink error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                error.onError(NO_FILL, "no ad to fill: empty code id");
            } else {
                fill.run();
            }
        });
    }
}
