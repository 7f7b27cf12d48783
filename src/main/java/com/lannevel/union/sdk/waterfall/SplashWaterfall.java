/*
 * Loads splash ads one waterfall tier per loadWaterfall call. The head entry is copied into the
 * slot and removed on the caller's thread. A main-thread task then sets the unit id and that
 * network's app id, and calls the matching loader with this object and the configured timeout.
 * loadAd is a direct fallback that takes the unit id from the ADX manager and loads with no
 * waterfall attached. Both paths set the ad count to 1. The callback hooks are empty and
 * shouldRetry is always false, so tier progression depends only on isExhausted and further
 * loadWaterfall calls.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;
import com.lannevel.union.sdk.loader.VvAdLoader;

import java.util.List;

/**
 * 开屏广告 瀑布流 控制类
 */
public final class SplashWaterfall implements AdWaterfall {

    private Handler handler;
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Held by reference; each loadWaterfall call removes its first element.
     */
    private List<AdSetting.Data.As.Wf.So> waterfall;
    /**
     * Set true in the constructor and not changed here; loadAd also passes it rather than a
     * literal.
     */
    boolean cacheEnabled;
    /**
     * Forwarded to every loader that takes a timeout; the KS loader is called without one in both
     * paths.
     */
    long timeoutMs;

    public SplashWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        cacheEnabled = true;
        this.timeoutMs = timeoutMs;
        handler = new Handler(Looper.getMainLooper());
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
        // If any field needed to load is null or the list is empty, the call does nothing and the
        // listener gets no callback.
        if (slot != null && listener != null && waterfall != null && waterfall.size() != 0) {
            BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + waterfall.size());
            final String id = waterfall.get(0).getId();
            final String unitId = waterfall.get(0).getSi();
            BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + id + " 补余 unitId=" + unitId);
            slot.setAdCount(1);
            slot.setWf_sort("" + waterfall.get(0).getPos());
            slot.setWf_switch("1");
            slot.setValid_time(waterfall.get(0).getVt());
            slot.setCpm(waterfall.get(0).getCpm());
            // Removed before posting, so a following isExhausted call sees the shorter list.
            waterfall.remove(0);

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The loader call is deferred to the main thread, using the captured id and unitId
            // rather than the removed entry.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    slot.setUnitId(unitId);
                    // Each branch sets the app id before loading. An id outside gdt, tt, vv, ks,
                    // noah and ssp consumes the entry but loads nothing.
                    String appId;
                    if ("gdt".equals(id)) {
                        appId = AdUnionTool.getAdTool().getAppId("gdt");
                        slot.setAppId(appId);
                        GdtAdLoader.load(slot, listener, SplashWaterfall.this, sspId, timeoutMs, cacheEnabled);
                    } else if ("tt".equals(id)) {
                        appId = AdUnionTool.getAdTool().getAppId("tt");
                        slot.setAppId(appId);
                        TtAdLoader.load(slot, listener, SplashWaterfall.this, sspId, timeoutMs, cacheEnabled);
                    } else if ("vv".equals(id)) {
                        appId = AdUnionTool.getAdTool().getAppId("vv");
                        slot.setAppId(appId);
                        VvAdLoader.load(slot, listener, SplashWaterfall.this, sspId, timeoutMs, cacheEnabled);
                    } else if ("ks".equals(id)) {
                        appId = AdUnionTool.getAdTool().getAppId("ks");
                        slot.setAppId(appId);
                        // KS is the only loader here called without timeoutMs.
                        KsAdLoader.load(slot, listener, SplashWaterfall.this, sspId, cacheEnabled);
                    } else if ("noah".equals(id)) {
                        appId = AdUnionTool.getAdTool().getAppId("noah");
                        slot.setAppId(appId);
                        NoahAdLoader.load(slot, listener, SplashWaterfall.this, sspId, timeoutMs, cacheEnabled);
                    } else if ("ssp".equals(id)) {
                        //使用 noah 的appId
                        appId = AdUnionTool.getAdTool().getAppId("noah");
                        slot.setAppId(appId);
                        // The SSP loader runs with the noah app id set on the slot.
                        SspAdLoader.load(slot, listener, SplashWaterfall.this, sspId, timeoutMs, cacheEnabled);
                    }
                }
            });
        }
    }

    @Override
    public void loadAd(String interfacePlateform, String feedPlateform) {
        if (slot != null && listener != null) {
            BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId()  + " 用 " + interfacePlateform + " 补余");
            slot.setAdCount(1);
            String appId;
            // Only the GDT branch sets an app id in this path; the KS, VV and TT branches leave
            // the slot's existing app id in place.
            if ("__sdk__gdt".equals(interfacePlateform)) {
                appId = AdUnionTool.getAdTool().getAppId("gdt");
                slot.setAppId(appId);
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt");
                slot.setUnitId(unitId);

                GdtAdLoader.load(slot, listener, null, feedPlateform, timeoutMs, cacheEnabled);
            } else if ("__sdk__ks".equals(interfacePlateform)) {
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks");
                slot.setUnitId(unitId);

                KsAdLoader.load(slot, listener, null, feedPlateform, cacheEnabled);
            } else if ("__sdk__vv".equals(interfacePlateform)) {
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv");
                slot.setUnitId(unitId);

                VvAdLoader.load(slot, listener, null, feedPlateform, timeoutMs, cacheEnabled);
            } else {
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt");
                slot.setUnitId(unitId);

                TtAdLoader.load(slot, listener, null, feedPlateform, timeoutMs, cacheEnabled);
            }
        }
    }

    @Override
    public void onRewardVerify(List<String> params, UnionRewardVideoAd unionRewardVideoAd) {

    }

    @Override
    public boolean shouldRetry(int code, String msg) {
        return false;
    }

    @Override
    public boolean isExhausted() {
        // True when no entries remain or when a field needed to load is null, the same condition
        // that makes loadWaterfall do nothing.
        if (slot == null || listener == null || waterfall == null || waterfall.size() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
