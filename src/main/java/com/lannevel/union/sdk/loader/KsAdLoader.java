/*
 * Loads draw and splash ads from the ks platform through KsLoadManager for one waterfall tier. A
 * success becomes the Union listener call; an error goes through LoaderSupport.fail so the
 * waterfall can try its next tier. The draw path wraps each returned KsDrawAd in DrawVideoAdImpl,
 * with an AdInfo tagged "ks" built from the slot.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdWaterfall;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手广告加载
 */
public final class KsAdLoader {

    public static void load(final UnionAdSlot slot, final AdWaterfall waterfall, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String sspId, boolean cacheEnabled) {
        new KsLoadManager().loadDrawAd(slot.getUnitId(), slot.getAdCount(), new KsLoadManager.DrawAdListener() {
            public void onError(int code, String msg) {
                LoaderSupport.fail(waterfall, sspId, code, msg, listener::onError);
            }

            public void onDrawAdLoad(List<KsDrawAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (KsDrawAd ad : ads) {
                    // getVideoDuration is stored without scaling, unlike the tt self-rendered
                    // path, which multiplies by 1000; the slot's scene is passed to the wrapper as
                    // well.
                    drawAds.add(new DrawVideoAdImpl(ad, LoaderSupport.adInfo(slot, "ks", ad.getId(), ad.getTitle(), ad.getVideoDuration()), slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }
        });
    }

    public static void load(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdWaterfall waterfall, final String sspId, boolean cacheEnabled) {
        // Unlike the draw load, the splash load passes the application context and does not use
        // adCount.
        new KsLoadManager().loadSplashScreenAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new KsLoadManager.SplashScreenAdListener() {
            public void onError(int code, String msg) {
                LoaderSupport.fail(waterfall, sspId, code, msg, listener::onError);
            }

            public void onSplashScreenAdLoad(View splashView) {
                listener.onSplashAdLoad(splashView);
            }
        });
    }
}
