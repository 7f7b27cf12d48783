/*
 * Builds a flat string map for each draw-ad event and passes it to Tracker.track. Every map has
 * event, slot_id and source. Ad-level events add id, cpm and wf_sort from AdInfo, play_time adds
 * the duration, and errors add code and msg.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.Tracker;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Draw 广告的事件上报：每次调用交给 adx 的 tracker 一条上报
 */
public final class DrawAdInfo {

    public static void onShow(AdInfo adInfo) {
        Tracker.track(report("show", adInfo));
    }

    public static void onExpose(AdInfo adInfo) {
        Tracker.track(report("expose", adInfo));
    }

    public static void onClick(AdInfo adInfo) {
        Tracker.track(report("click", adInfo));
    }

    public static void onVideoComplete(AdInfo adInfo) {
        Tracker.track(report("video_complete", adInfo));
    }

    public static void onDownloadStart(AdInfo adInfo) {
        Tracker.track(report("download_start", adInfo));
    }

    public static void onDownloadFinish(AdInfo adInfo) {
        Tracker.track(report("download_finish", adInfo));
    }

    /**
     * @param playTime 本段播放时长，毫秒
     */
    public static void reportPlayTime(AdInfo adInfo, long playTime) {
        Map<String, String> report = report("play_time", adInfo);
        // The value is stored as its decimal string; for example, 3500 becomes "3500".
        report.put("play_time", String.valueOf(playTime));
        Tracker.track(report);
    }

    public static void reportError(UnionAdSlot slot, String source, int code, String msg) {
        Map<String, String> report = report("error", slot, source);
        report.put("code", String.valueOf(code));
        // The message is stored as given, so a null msg becomes a null value.
        report.put("msg", msg);
        Tracker.track(report);
    }

    private static Map<String, String> report(String event, AdInfo adInfo) {
        // A null AdInfo still produces a report, with slot_id and source set to null and no id,
        // cpm or wf_sort keys.
        if (adInfo == null) {
            return report(event, null, null);
        }
        Map<String, String> report = report(event, adInfo.slot, adInfo.source);
        report.put("id", adInfo.id);
        report.put("cpm", adInfo.cpm);
        report.put("wf_sort", adInfo.wfSort);
        return report;
    }

    private static Map<String, String> report(String event, UnionAdSlot slot, String source) {
        Map<String, String> report = new HashMap<>();
        report.put("event", event);
        // A null slot records a null slot_id instead of leaving the key out; HashMap accepts null
        // values.
        report.put("slot_id", slot == null ? null : slot.getSlotId());
        report.put("source", source);
        return report;
    }
}
