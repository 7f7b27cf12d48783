package com.lannevel.union.sdk.loader;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdWaterfall;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条（穿山甲）广告加载，非 gdt 的瀑布流层都走这里
 */
public final class DownloadInstaller {

    /**
     * 广告位类型 1 加载模板（express）draw 广告，其它加载自渲染 draw 广告
     */
    public static void load(final UnionAdSlot slot, final AdWaterfall waterfall, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String sspId, boolean cacheEnabled) {
        TTAdNative adNative = new TTAdNative(AdUnionTool.getAdTool().getContext());
        if (slot.getSlotType() == 1) {
            adNative.loadExpressDrawFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.NativeExpressAdListener() {
                public void onError(int code, String message) {
                    onDrawError(waterfall, listener, sspId, code, message);
                }

                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                    for (TTNativeExpressAd ad : ads) {
                        drawAds.add(new DrawVideoAdImpl(ad, LoaderSupport.adInfo(slot, "tt", ad.getId(), ad.getTitle(), 0), slot));
                    }
                    listener.onDrawVideoAdLoad(drawAds);
                }
            });
        } else {
            adNative.loadDrawFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.DrawFeedAdListener() {
                public void onError(int code, String message) {
                    onDrawError(waterfall, listener, sspId, code, message);
                }

                public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                    List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                    for (TTDrawFeedAd ad : ads) {
                        AdInfo adInfo = LoaderSupport.adInfo(slot, "tt", ad.getId(), ad.getTitle(), ad.getVideoDuration() * 1000);
                        adInfo.appName = ad.getAppName();
                        adInfo.iconUrl = ad.getIcon() != null ? ad.getIcon().getImageUrl() : null;
                        adInfo.downloadUrl = ad.getDownloadUrl();
                        drawAds.add(new DrawVideoAdImpl(ad, adInfo, slot));
                    }
                    listener.onDrawVideoAdLoad(drawAds);
                }
            });
        }
    }

    private static void onDrawError(AdWaterfall waterfall, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String sspId, int code, String message) {
        if (!LoaderSupport.toNextTier(waterfall, sspId, code, message)) {
            listener.onError(code, message);
        }
    }
}
