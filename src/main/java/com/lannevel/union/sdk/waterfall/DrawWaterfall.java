/*
 * Loads draw video ads one waterfall tier per loadWaterfall call. The head entry's position,
 * validity time and cpm are copied into the slot, and the entry is removed on the caller's thread.
 * A task posted to the main-looper handler then sets the unit id and calls the GDT, TT or KS
 * loader with this object. Unlike the banner path, the ad count is not set here. loadAd loads
 * directly from GDT, KS or TT using the unit id from the ADX manager, passing null instead of a
 * waterfall. The hooks are empty and shouldRetry is always false.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;

import java.util.List;

/**
 * draw 广告的 瀑布流 控制类
 */
public final class DrawWaterfall implements AdWaterfall {

    private Handler handler;
    UnionAdSlot slot;
    /**
     * Held by reference and consumed from the front, one entry per loadWaterfall call.
     */
    private List<AdSetting.Data.As.Wf.So> waterfall;
    UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    boolean cacheEnabled;

    public DrawWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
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
        // Does nothing when slot or listener is null; an empty or null list also returns without
        // notifying the listener.
        if (slot != null && listener != null) {
            if (waterfall == null || waterfall.size() == 0) {
                return;
            }

            BLogger.d("UAD_LOG", "draw瀑布流串行请求列表长度： " + waterfall.size());
            final String id = waterfall.get(0).getId();
            final String unitId = waterfall.get(0).getSi();
            BLogger.d("UAD_LOG", "瀑布流draw广告位 " + unitId + " 用 " + id + " 补余");
            slot.setWf_sort("" + waterfall.get(0).getPos());
            slot.setWf_switch("1");
            slot.setValid_time(waterfall.get(0).getVt());
            slot.setCpm(waterfall.get(0).getCpm());
            // Removed synchronously before the post, so isExhausted already reflects the consumed
            // tier when this method returns.
            waterfall.remove(0);

            // The constructor always creates the handler; this check only ensures one exists
            // before posting.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The loader call runs later on the main thread. It uses the captured id and unitId
            // because the entry has already left the list.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    slot.setUnitId(unitId);
                    if ("gdt".equals(id)) {
                        GdtAdLoader.load(slot, DrawWaterfall.this, listener, sspId, cacheEnabled);
                    } else if("tt".equals(id)) {
                        TtAdLoader.load(slot, DrawWaterfall.this, listener, sspId, cacheEnabled);
                    } else if ("ks".equals(id)) {
                        // KS receives an empty string where the other loaders receive sspId.
                        KsAdLoader.load(slot, DrawWaterfall.this, listener, "", cacheEnabled);
                    }
                }
            });


        }
    }

    @Override
    public void loadAd(String interfacePlateform, String feedPlateform) {
        if (slot != null && listener != null) {
            BLogger.d("UAD_LOG", "draw广告位 " + slot.getSlotId() + " 用 " + interfacePlateform + " 补余");
            // "__sdk__gdt" also sets the GDT app id and "__sdk__ks" selects KS; any other value
            // falls through to TT, which is the only loader given feedPlateform.
            if ("__sdk__gdt".equals(interfacePlateform)) {
                String appId = AdUnionTool.getAdTool().getAppId("gdt");
                slot.setAppId(appId);
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt");
                slot.setUnitId(unitId);

                GdtAdLoader.load(slot, null, listener, "", true);
            } else if ("__sdk__ks".equals(interfacePlateform)){
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks");
                slot.setUnitId(unitId);

                KsAdLoader.load(slot, null, listener, "", true);
            } else {
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt");
                slot.setUnitId(unitId);

                TtAdLoader.load(slot, null, listener, feedPlateform, true);
            }
        }
    }

    @Override
    public void onRewardVerify(List<String> params, UnionRewardVideoAd unionRewardVideoAd) {

    }

    @Override
    public boolean isExhausted() {
        // True once the list is empty or when a field needed to load is null.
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
