/*
 * Each callback appends one short string to calls, so a whole callback sequence is checked with
 * one list comparison. The static helpers give tests a fixed SDK setting, scene-tagged slots, a
 * stepwise main looper and the tracker's reports as strings. Tests call start in setUp, which also
 * clears the tracker, then drive an ad and compare calls and events.
 */
package com.lannevel.union.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.Tracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the SDK with a known setting, and records every callback the SDK makes.
 */
public class Recorder implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
        UnionDrawVideoAd.CustomItemClickListener, UnionDrawVideoAd.UnionDrawVideoAdListener,
        UnionBannerAd.UnionBannerAdListener, UnionFeedAd.UnionFeedAdListener, UnionSplashAd.UnionSplashAdListener {

    /**
     * Grows in callback order and is never cleared; use a fresh Recorder when a test needs a clean
     * list.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Last view passed to onRenderSuccess or onBannerAdLoad; tests compare it with the ad's own
     * view.
     */
    public View view;
    public List<UnionDrawVideoAd> ads;

    /** Runs the main looper for ms, frame by frame, so that animations advance as on a device. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) {
            // Steps of at most 10 ms: idle(25) runs 10, 10, then 5, so animations see many frames
            // instead of one jump.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - t)));
        }
        // Runs whatever is due at the final time; with ms 0 the loop is skipped and only this
        // runs, which flushes posted tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the SDK (slot "draw1": ks tier with an empty unit id, then tt) and resumes an activity. */
    public static Activity start() {
        AdSetting setting = new AdSetting();
        for (String platform : new String[]{"gdt", "tt", "vv", "ks", "noah"}) {
            setting.getData().putAppId(platform, platform + "-app");
        }
        AdSetting.Data.As as = setting.getData().addSlot("draw1");
        as.putUnitId("gdt", "gdt-unit");
        as.putUnitId("tt", "tt-unit");
        as.putUnitId("ks", "ks-unit");
        as.putUnitId("vv", "vv-unit");
        as.putUnitId("ssp", "ssp-unit");
        as.getWf().getSo().add(new AdSetting.Data.As.Wf.So("ks", "", 1, 60000, "12"));
        as.getWf().getSo().add(new AdSetting.Data.As.Wf.So("tt", "tt-wf", 2, 90000, "8"));
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), setting);
        // Drops reports made during init so each test's events list starts empty.
        Tracker.getReports().clear();
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static UnionAdSlot slot(int scene) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId("draw1");
        // The scene selects the draw ad's layout and behaviour in the tests, such as the detail
        // card for 0, the countdown for 1 and the sliding bar for 3.
        slot.setScene(scene);
        return slot;
    }

    /** The tracker's events, in order, with the given figure appended as "event:value". */
    public static List<String> events(String figure) {
        List<String> events = new ArrayList<>();
        for (Map<String, String> report : Tracker.getReports()) {
            // Example: a report with event play_time and play_time 1500 becomes "play_time:1500";
            // a key that no report has, such as "none", gives bare event names.
            events.add(report.get("event") + (report.containsKey(figure) ? ":" + report.get(figure) : ""));
        }
        return events;
    }

    public void onAdClick(View view, int type) {
        calls.add("click");
    }

    public void onAdShow(View view, int type) {
        calls.add("show");
    }

    public void onRenderFail(View view, String msg, int code) {
        calls.add("renderFail:" + code + ":" + msg);
    }

    public void onRenderSuccess(View view, float width, float height) {
        this.view = view;
        // Width and height print as floats, so an unsized render reads "render:0.0x0.0".
        calls.add("render:" + width + "x" + height);
    }

    public void onVideoLoad() {
        calls.add("load");
    }

    public void onVideoError(int errorCode, int extraCode) {
        calls.add("error:" + errorCode + ":" + extraCode);
    }

    public void onVideoAdStartPlay() {
        calls.add("start");
    }

    public void onVideoAdPaused() {
        calls.add("pause");
    }

    public void onVideoAdContinuePlay() {
        calls.add("continue");
    }

    public void onProgressUpdate(long total, long current) {
        calls.add("progress:" + current + "/" + total);
    }

    public void onVideoAdComplete() {
        calls.add("complete");
    }

    public void onTitleClick(int type) {
        calls.add("title:" + type);
    }

    public void onCancel() {
        calls.add("cancel");
    }

    public void onDownload() {
        calls.add("download");
    }

    public void onError(int code, String msg) {
        calls.add("loadError:" + code);
    }

    public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
        this.ads = ads;
        calls.add("loaded:" + ads.size());
    }

    public void onBannerAdLoad(View bannerView) {
        this.view = bannerView;
        calls.add("banner:" + bannerView.getClass().getSimpleName());
    }

    public void onFeedAdLoad(List<View> adViews) {
        // Reads the first view, so an empty list throws IndexOutOfBoundsException.
        calls.add("feed:" + adViews.size() + ":" + adViews.get(0).getClass().getSimpleName());
    }

    public void onSplashAdLoad(View splashView) {
        calls.add("splash");
    }
}
