package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdWaterfall;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通广告加载
 */
public final class GdtAdLoader {

    public static void load(final UnionAdSlot slot, final AdWaterfall waterfall, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String sspId, boolean cacheEnabled) {
        new NativeUnifiedAD(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), new NativeUnifiedAD.NativeADUnifiedListener() {
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    AdInfo adInfo = LoaderSupport.adInfo(slot, "gdt", ad.getId(), ad.getTitle(), ad.getVideoDuration());
                    adInfo.iconUrl = ad.getIconUrl();
                    adInfo.appName = ad.getAppMiitInfo() != null ? ad.getAppMiitInfo().getAppName() : null;
                    drawAds.add(new DrawVideoAdImpl(ad, adInfo, slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }

            public void onNoAD(AdError error) {
                if (!LoaderSupport.toNextTier(waterfall, sspId, error.getErrorCode(), error.getErrorMsg())) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadData(slot.getAdCount());
    }
}
