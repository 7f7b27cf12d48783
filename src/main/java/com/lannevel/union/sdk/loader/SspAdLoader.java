/*
 * Loads ssp-tier feed and splash ads, both through NoahAdNative. The feed path asks for
 * slot.getAdCount() views and passes them on whole, while the splash path hands everything to
 * NoahAdLoader. Errors go through LoaderSupport.fail so the waterfall can try its next tier.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.AdWaterfall;
import com.noah.ad.NoahAdNative;

import java.util.List;

/**
 * SSP 广告加载，由 Noah SDK 提供
 */
public final class SspAdLoader {

    public static void load(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdWaterfall waterfall, final String sspId, boolean cacheEnabled) {
        new NoahAdNative(AdUnionTool.getAdTool().getContext(), slot.getAppId()).loadFeedAd(slot.getUnitId(), slot.getAdCount(), new NoahAdNative.AdListener() {
            public void onAdLoaded(List<View> adViews) {
                listener.onFeedAdLoad(adViews);
            }

            public void onAdError(int code, String msg) {
                LoaderSupport.fail(waterfall, sspId, code, msg, listener::onError);
            }
        });
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdWaterfall waterfall, String sspId, long timeoutMs, boolean cacheEnabled) {
        // Same arguments, same behaviour: an ssp splash is loaded exactly as a NoahAdLoader
        // splash, keeping only the first view.
        NoahAdLoader.load(slot, listener, waterfall, sspId, timeoutMs, cacheEnabled);
    }
}
