/*
 * Loads a splash ad through VivoSplashAd for one waterfall tier, passing the slot's app id, unit
 * id and timeout. onADPresent delivers the view to the splash listener, and onNoAD goes through
 * LoaderSupport.fail so the waterfall can try its next tier.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.AdWaterfall;
import com.vivo.ad.VivoSplashAd;

/**
 * vivo 开屏广告加载
 */
public final class VvAdLoader {

    public static void load(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdWaterfall waterfall, final String sspId, long timeoutMs, boolean cacheEnabled) {
        new VivoSplashAd(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), timeoutMs, new VivoSplashAd.SplashAdListener() {
            public void onADPresent(View splashView) {
                listener.onSplashAdLoad(splashView);
            }

            public void onNoAD(int code, String msg) {
                LoaderSupport.fail(waterfall, sspId, code, msg, listener::onError);
            }
        }).loadAd();
    }
}
