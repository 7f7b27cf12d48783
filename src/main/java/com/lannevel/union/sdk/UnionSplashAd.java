/*
 * Holds the callback a splash load ends in: one splash view or an error.
 */
package com.lannevel.union.sdk;

import android.view.View;

/**
 * 开屏广告
 */
public interface UnionSplashAd {

    interface UnionSplashAdListener {
        void onError(int code, String msg);

        void onSplashAdLoad(View splashView);
    }
}
