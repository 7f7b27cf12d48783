/*
 * Loads a splash ad through NoahAdNative for one waterfall tier, passing the slot's unit id and
 * timeout. The first returned view goes to the splash listener, and errors go through
 * LoaderSupport.fail so the next tier can be tried.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.AdWaterfall;
import com.noah.ad.NoahAdNative;

import java.util.List;

/**
 * Noah 开屏广告加载
 */
public final class NoahAdLoader {

    public static void load(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdWaterfall waterfall, final String sspId, long timeoutMs, boolean cacheEnabled) {
        new NoahAdNative(AdUnionTool.getAdTool().getContext(), slot.getAppId()).loadSplashAd(slot.getUnitId(), timeoutMs, new NoahAdNative.AdListener() {
            public void onAdLoaded(List<View> adViews) {
                // Only the first view is used; any further views in the list are dropped.
                listener.onSplashAdLoad(adViews.get(0));
            }

            public void onAdError(int code, String msg) {
                LoaderSupport.fail(waterfall, sspId, code, msg, listener::onError);
            }
        });
    }
}
