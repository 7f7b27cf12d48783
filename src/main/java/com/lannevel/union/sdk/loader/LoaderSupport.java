/*
 * Package-private, so only the loaders call it. fail chooses between advancing the waterfall and
 * surfacing the error, and adInfo copies the per-tier values from the slot.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.waterfall.AdWaterfall;

/**
 * 各 loader 共用：失败转瀑布流下一层，按广告与广告位生成 AdInfo
 */
final class LoaderSupport {

    interface OnError {
        void onError(int code, String msg);
    }

    /**
     * 告知瀑布流这一层失败并请求下一层；没有下一层时回调错误
     */
    static void fail(AdWaterfall waterfall, String sspId, int code, String msg, OnError listener) {
        if (waterfall != null) {
            // The failure is reported before isExhausted is checked. While a tier remains, loading
            // continues with the same sspId and the caller's listener hears nothing; with a null
            // waterfall the error goes straight to the listener.
            waterfall.onLoadFailed(code + ":" + msg);
            if (!waterfall.isExhausted()) {
                waterfall.loadWaterfall(sspId);
                return;
            }
        }
        listener.onError(code, msg);
    }

    /**
     * @param videoDuration 毫秒
     */
    static AdInfo adInfo(UnionAdSlot slot, String source, String id, String title, double videoDuration) {
        AdInfo adInfo = new AdInfo();
        adInfo.slot = slot;
        adInfo.source = source;
        adInfo.id = id;
        adInfo.title = title;
        adInfo.videoDuration = videoDuration;
        adInfo.cpm = slot.getCpm();
        adInfo.wfSort = slot.getWf_sort();
        adInfo.validDuration = slot.getValid_time();
        return adInfo;
    }
}
