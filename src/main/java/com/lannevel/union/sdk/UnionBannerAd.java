/*
 * Holds the callback a banner load ends in: one banner view or an error.
 */
package com.lannevel.union.sdk;

import android.view.View;

/**
 * Banner 广告
 */
public interface UnionBannerAd {

    interface UnionBannerAdListener {
        void onError(int code, String msg);

        void onBannerAdLoad(View bannerView);
    }
}
