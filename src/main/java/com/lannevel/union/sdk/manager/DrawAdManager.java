/*
 * Keeps at most one ready draw ad per slot id. preloadDrawAdWf runs the slot's waterfall and
 * stores the first ad from a successful tier; getDrawAd hands that ad out once and then forgets
 * it. Both the load callback and getDrawAd lock the map itself before touching it.
 */
package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.waterfall.DrawWaterfall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预加载 draw 广告：每个广告位保留下一条
 */
public final class DrawAdManager {

    private static final DrawAdManager INSTANCE = new DrawAdManager();

    private final Map<String, UnionDrawVideoAd> preloaded = new HashMap<>();

    public static DrawAdManager getInstance() {
        return INSTANCE;
    }

    public void preloadDrawAdWf(final UnionAdSlot slot) {
        if (slot == null) {
            return;
        }
        DrawWaterfall waterfall = new DrawWaterfall(slot, AdTool.getAdTool().getAdxManager().getWaterfall(slot.getSlotId()), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            public void onError(int code, String msg) {
                BLogger.d("UAD_LOG", "draw广告位 " + slot.getSlotId() + " 预加载失败 " + code + ":" + msg);
            }

            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    synchronized (preloaded) {
                        // A later preload for the same slot replaces the stored ad, and any ads
                        // after the first in the batch are dropped.
                        preloaded.put(slot.getSlotId(), ads.get(0));
                    }
                }
            }
        });
        waterfall.loadWaterfall("");
    }

    /**
     * 取出该广告位预加载的广告，过期或没有时返回 null
     */
    public UnionDrawVideoAd getDrawAd(String slotId) {
        UnionDrawVideoAd ad;
        synchronized (preloaded) {
            // The ad is removed before the validity check, so an expired ad is thrown away too,
            // and later calls return null until another preload succeeds.
            ad = preloaded.remove(slotId);
        }
        return ad != null && ad.isValid() ? ad : null;
    }
}
