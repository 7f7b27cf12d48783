/*
 * Feed ads have no tier list here. loadWaterfall makes a single substitute request on a platform
 * other than sspId and marks the waterfall as started. isExhausted returns that flag, so after one
 * loadWaterfall call no further tiers are reported. loadAd resolves the unit id for the chosen
 * platform from the ADX manager and calls the GDT, SSP or TT loader with caching off and no
 * waterfall attached.
 */
package com.lannevel.union.sdk.waterfall;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;

import java.util.List;

/**
 * 信息流广告的 瀑布流 控制类
 */
public final class FeedWaterfall implements AdWaterfall {

    private UnionAdSlot slot;
    private UnionFeedAd.UnionFeedAdListener listener;

    /**
     * False until loadWaterfall runs, then stays true; it is the only state isExhausted reads.
     */
    private boolean started;

    public FeedWaterfall(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFailed(String msg) {

    }

    @Override
    public void onLoadSuccess(Object object) {

    }

    @Override
    public void loadWaterfall(String sspId) {
        // Set before loading, so the waterfall counts as exhausted even if loadAd skips the load
        // because slot or listener is null.
        started = true;

        // tt 换 gdt，其它换 tt
        if ("tt".equalsIgnoreCase(sspId)) {
            loadAd("__sdk__gdt", sspId);
        } else {
            loadAd("__sdk__tt", sspId);
        }
    }

    @Override
    public void loadAd(String interfacePlateform, String feedPlateform) {
        if (slot != null && listener != null) {
            Log.d("UAD_LOG", "信息流广告位 " + slot.getSlotId() + " 用 " + interfacePlateform + " 补余");
            slot.setAdCount(1);
            if ("__sdk__gdt".equals(interfacePlateform)) {
                String appId = AdUnionTool.getAdTool().getAppId("gdt");
                slot.setAppId(appId);
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt");
                slot.setUnitId(unitId);

                // A slot type of 1 uses the GDT overload without the caching argument; every other
                // type passes false explicitly.
                if (slot.getSlotType() == 1) {
                    GdtAdLoader.load(slot, listener, null, "");
                } else {
                    GdtAdLoader.load(slot, listener, null, "", false);
                }
            } else if ("__sdk__ssp".equals(interfacePlateform)) {
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp");
                slot.setUnitId(unitId);

                // SSP and TT receive feedPlateform (the sspId when called from loadWaterfall),
                // while GDT gets an empty string.
                SspAdLoader.load(slot, listener, null, feedPlateform, false);
            } else {
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt");
                slot.setUnitId(unitId);

                TtAdLoader.load(slot, listener, null, feedPlateform, false);
            }
        }
    }

    @Override
    public void onRewardVerify(List<String> params, UnionRewardVideoAd unionRewardVideoAd) {

    }

    @Override
    public boolean isExhausted() {
        return started;
    }

    @Override
    public boolean shouldRetry(int code, String msg) {
        return false;
    }
}
