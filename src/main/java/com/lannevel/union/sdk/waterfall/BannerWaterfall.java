/*
 * Loads banner ads one waterfall tier per loadWaterfall call. Each call takes the head entry of
 * the shared Vector and copies its position, validity time and cpm into the slot. It then removes
 * the entry and hands the slot to the GDT or TT loader, passing this object as the waterfall. The
 * work runs as a task submitted to the executor for the slot id. loadAd is a separate fallback
 * path that reads the unit id from the ADX manager and loads with no waterfall attached. The
 * callback hooks are empty and shouldRetry is always false.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;

import java.util.List;
import java.util.Vector;

public final class BannerWaterfall implements AdWaterfall {

    private Handler handler;
    UnionAdSlot slot;
    /**
     * Held by reference and consumed from the front, so whoever passed this Vector in sees it
     * shrink with each tier.
     */
    Vector<AdSetting.Data.As.Wf.So> waterfall;
    UnionBannerAd.UnionBannerAdListener listener;
    /**
     * Set true in the constructor and never changed here; it is forwarded to both loaders from
     * loadWaterfall.
     */
    boolean cacheEnabled;

    public BannerWaterfall(UnionAdSlot slot, Vector<AdSetting.Data.As.Wf.So> waterfall, UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        cacheEnabled = true;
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
        // Same condition as isExhausted, so calling this on an exhausted waterfall silently does
        // nothing and reports nothing to the listener.
        if (slot == null || listener == null || waterfall == null || waterfall.size() == 0) {
            return;
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    BLogger.d("UAD_BANNER_LOG", ((slot.getRty_cn() > 0) ? "重试 " : "") + "banner场景瀑布流请求列表长度： " + waterfall.size());
                    // The head entry's id chooses the network and its si becomes the unit id; both
                    // are captured before the entry is removed.
                    final String id = waterfall.get(0).getId();
                    final String unitId = waterfall.get(0).getSi();
                    BLogger.d("UAD_BANNER_LOG", Thread.currentThread().getName() + " banner场景瀑布流广告位 " + slot.getSlotId() + " 下一层：" + id + " unitId:" + unitId + " sort:" + waterfall.get(0).getPos() + " obj:" + BannerWaterfall.this.hashCode());
                    slot.setAdCount(1);
                    slot.setWf_sort("" + waterfall.get(0).getPos());
                    slot.setWf_switch("1");
                    slot.setValid_time(waterfall.get(0).getVt());
                    slot.setCpm(waterfall.get(0).getCpm());
                    // The removal happens inside the submitted task, not on the caller's thread.
                    // An isExhausted check made right after loadWaterfall returns may still count
                    // this entry.
                    waterfall.remove(0);

                    slot.setUnitId(unitId);
                    // Only the exact id "gdt" goes to GDT; every other id, including unknown ones,
                    // is sent to TT.
                    if ("gdt".equals(id)) {
                        GdtAdLoader.load(slot, listener, BannerWaterfall.this, sspId, cacheEnabled);
                    } else {
                        // 非 gdt 都走 tt
                        TtAdLoader.load(slot, listener, BannerWaterfall.this, sspId, cacheEnabled);
                    }
                }
            };

            // The tier is loaded by a task submitted to the pool obtained for this slot id rather
            // than run inline.
            ExecutorServiceFactory.getThreadPool(slot.getSlotId(), 1).submit(runnable);
        }
    }

    @Override
    public void loadAd(String interfacePlateform, String feedPlateform) {
        if (slot != null && listener != null) {
            BLogger.d("UAD_BANNER_LOG", "banner广告位 " + slot.getSlotId() + " 用 " + interfacePlateform + " 补余");
            slot.setAdCount(1);
            // Only the exact value "__sdk__gdt" selects GDT, which also sets the GDT app id.
            // Anything else goes to TT, and only TT receives feedPlateform.
            if ("__sdk__gdt".equals(interfacePlateform)) {
                String appId = AdUnionTool.getAdTool().getAppId("gdt");
                slot.setAppId(appId);
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt");
                slot.setUnitId(unitId);

                // A null waterfall is passed, so this load is not tied to the tier list, and
                // caching is forced on.
                GdtAdLoader.load(slot, listener, null, "", true);
            } else {
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt");
                slot.setUnitId(unitId);

                TtAdLoader.load(slot, listener, null, feedPlateform, true);
            }
        }
    }

    @Override
    public void onRewardVerify(List<String> params, UnionRewardVideoAd unionRewardVideoAd) {

    }

    @Override
    public boolean isExhausted() {
        // True when there are no entries left or when a field needed to load is null, matching the
        // guard in loadWaterfall.
        if (slot == null || listener == null || waterfall == null || waterfall.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean shouldRetry(int code, String msg) {
        return false;
    }
}
