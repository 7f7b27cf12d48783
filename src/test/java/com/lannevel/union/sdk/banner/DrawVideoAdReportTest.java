/*
 * Checks the tracker reports of the draw ad wrapper for every source: play time, completion and
 * errors; a single download start and finish with one install; and the getters, cache age, expiry
 * and teardown. Each test wraps an SDK ad object directly and calls the listener fields the
 * wrapper set on it, playing the SDK's part.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInstaller;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.Tracker;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.download.DownloadInstaller;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdReportTest {

    @Before
    public void setUp() {
        Recorder.start();
    }

    /**
     * Gives every ad the id source-1, cpm 12 and waterfall sort 2 on a scene 0 slot, so reports
     * can be matched to these values.
     */
    private static AdInfo adInfo(String source) {
        AdInfo adInfo = new AdInfo();
        adInfo.slot = Recorder.slot(0);
        adInfo.source = source;
        adInfo.id = source + "-1";
        adInfo.cpm = "12";
        adInfo.wfSort = "2";
        return adInfo;
    }

    /**
     * Five wrappers each start, pause after a distinct delay, complete and fail, so each play_time
     * in the joined list points to one ad.
     */
    @Test
    public void everySourceReportsPlayTimeCompletionAndErrors() {
        TTDrawFeedAd detail = new TTDrawFeedAd(RuntimeEnvironment.getApplication(), "tt-1", "t");
        new DrawVideoAdImpl(detail, adInfo("tt"), Recorder.slot(0)).setInteractionListener(new Recorder());
        detail.videoAdListener.onVideoAdStartPlay(detail);
        // Pausing after 1500 ms of looper time produces play_time:1500; starting alone reports
        // nothing.
        Recorder.idle(1500);
        detail.videoAdListener.onVideoAdPaused(detail);
        detail.videoAdListener.onVideoAdComplete(detail);
        detail.videoAdListener.onVideoError(3, 4);

        TTDrawFeedAd layout = new TTDrawFeedAd(RuntimeEnvironment.getApplication(), "tt-2", "t");
        new DrawVideoAdImpl(layout, adInfo("tt"), Recorder.slot(2)).setInteractionListener(new Recorder());
        layout.videoAdListener.onVideoAdStartPlay(layout);
        Recorder.idle(1600);
        layout.videoAdListener.onVideoAdPaused(layout);
        layout.videoAdListener.onVideoAdComplete(layout);
        layout.videoAdListener.onVideoError(5, 6);

        TTNativeExpressAd express = new TTNativeExpressAd(RuntimeEnvironment.getApplication(), "tt-3", "t");
        new DrawVideoAdImpl(express, adInfo("tt"), Recorder.slot(0)).setInteractionListener(new Recorder());
        express.videoAdListener.onVideoAdStartPlay();
        Recorder.idle(1700);
        express.videoAdListener.onVideoAdPaused();
        express.videoAdListener.onVideoAdComplete();
        express.videoAdListener.onVideoError(7, 8);

        KsDrawAd ks = new KsDrawAd("ks-1", "k");
        new DrawVideoAdImpl(ks, adInfo("ks"), 0, Recorder.slot(0)).setInteractionListener(new Recorder());
        ks.interactionListener.onVideoPlayStart();
        Recorder.idle(1800);
        ks.interactionListener.onVideoPlayPause();
        ks.interactionListener.onVideoPlayEnd();
        // The ks error callback takes no codes, yet its report carries msg 403:403, as the
        // assertion below shows.
        ks.interactionListener.onVideoPlayError();

        NativeUnifiedADData gdt = new NativeUnifiedADData("g-1", "g");
        new DrawVideoAdImpl(gdt, adInfo("gdt"), 0, Recorder.slot(0)).setInteractionListener(new Recorder());
        gdt.mediaListener.onVideoStart();
        Recorder.idle(1900);
        gdt.mediaListener.onVideoPause();
        gdt.mediaListener.onVideoCompleted();
        gdt.mediaListener.onVideoError(new AdError(9, "broken"));

        // For each ad the order is play_time, video_complete, error, and no event comes from
        // start.
        assertEquals(Arrays.asList(
                "play_time:1500", "video_complete", "error", "play_time:1600", "video_complete", "error",
                "play_time:1700", "video_complete", "error", "play_time:1800", "video_complete", "error",
                "play_time:1900", "video_complete", "error"), Recorder.events("play_time"));
        // tt errors record errorCode:extraCode, such as 3:4, and gdt records code:message, such as
        // 9:broken.
        assertEquals(Arrays.asList("3:4", "5:6", "7:8", "403:403", "9:broken"), values("msg"));
        // Every error report carries code 60009, whatever the source's own code was.
        assertEquals(Arrays.asList("60009", "60009", "60009", "60009", "60009"), values("code"));
        assertEquals(Arrays.asList("tt", "tt", "tt", "ks", "gdt"), values("source"));
    }

    /**
     * Takes one field from each error report, in report order, with null where a report lacks it.
     */
    private static List<String> values(String key) {
        return Tracker.getReports().stream().filter(r -> "error".equals(r.get("event"))).map(r -> r.get(key)).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Repeated download callbacks still give one start report, one finish report and one install;
     * an express ad with null AdInfo reports the same pair without an id or an install.
     */
    @Test
    public void downloadStartAndFinishAreReportedOnceAndFinishInstalls() throws Exception {
        File apk = File.createTempFile("draw-ad", ".apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        AdInfo adInfo = adInfo("tt");
        adInfo.downloadUrl = apk.getPath();
        TTDrawFeedAd ad = new TTDrawFeedAd(RuntimeEnvironment.getApplication(), "tt-1", "t");
        ad.interactionType = 4;
        new DrawVideoAdImpl(ad, adInfo, Recorder.slot(0)).setInteractionListener(new Recorder());
        ad.downloadListener.onDownloadActive(10, 1, "a.apk", "App");
        ad.downloadListener.onDownloadActive(10, 5, "a.apk", "App");
        ad.downloadListener.onDownloadFinished(10, "a.apk", "App");
        // The repeated finish is ignored for reporting: the events stay at one start and one
        // finish.
        ad.downloadListener.onDownloadFinished(10, "a.apk", "App");
        assertEquals(Arrays.asList("download_start", "download_finish"), Recorder.events("none"));
        // Report 1 is download_finish, and it carries the AdInfo id tt-1.
        assertEquals("tt-1", Tracker.getReports().get(1).get("id"));
        PackageInstaller installer = RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller();
        // The finish created one PackageInstaller session for the temp apk.
        assertEquals(1, installer.getAllSessions().size());
        // Installing a path that does not exist opens no session, so the count stays at 1.
        DownloadInstaller.install(apk.getPath() + ".missing", adInfo);
        assertEquals(1, installer.getAllSessions().size());

        TTNativeExpressAd express = new TTNativeExpressAd(RuntimeEnvironment.getApplication(), "tt-2", "t");
        express.interactionType = 4;
        // With null AdInfo the events still arrive, but report 3, the second finish, has no id and
        // no session is added.
        new DrawVideoAdImpl(express, null, Recorder.slot(0)).setInteractionListener(new Recorder());
        express.downloadListener.onDownloadActive(10, 1, "b.apk", "App");
        express.downloadListener.onDownloadFinished(10, "b.apk", "App");
        assertEquals(Arrays.asList("download_start", "download_finish", "download_start", "download_finish"), Recorder.events("none"));
        assertNull(Tracker.getReports().get(3).get("id"));
        assertEquals(1, installer.getAllSessions().size());
    }

    /**
     * AdInfo values flow through the getters, cache age and expiry follow looper time, and
     * destroy, release and the adx path tear down differently.
     */
    @Test
    public void adDataValidityAndTeardown() {
        AdInfo adInfo = adInfo("ks");
        adInfo.title = "Title";
        adInfo.videoDuration = 15000;
        adInfo.proType = 2;
        adInfo.validDuration = 5000;
        DrawVideoAdImpl ks = new DrawVideoAdImpl(new KsDrawAd("k", "t"), adInfo, 0, Recorder.slot(0));
        // The id comes from AdInfo (ks-1), not from the KsDrawAd, which was built with k.
        assertEquals("ks-1", ks.getId());
        assertEquals("Title", ks.getTitle());
        assertEquals(15.0, ks.getVideoDuration(), 0);
        assertEquals("12", ks.getCpm());
        assertEquals("2", ks.getWfSort());
        assertEquals(2, ks.getProType());
        assertEquals("ks", ks.getSource());
        Recorder.idle(4000);
        // Cache time is whole seconds since construction: 4000 ms gives "4".
        assertEquals("4", ks.getCacheTime());
        assertTrue(ks.isValid());
        Recorder.idle(1000);
        // validDuration 5000 sets the limit: the ad is valid at 4000 ms and invalid at 5000 ms.
        assertFalse(ks.isValid());

        adInfo.source = "other";
        DrawVideoAdImpl bare = new DrawVideoAdImpl(new NativeUnifiedADData("g", "t"), null, 0, Recorder.slot(0));
        // getSource keeps the value from construction, while source() reads the AdInfo each time
        // and so sees the change to other.
        assertEquals("ks", ks.getSource());
        assertEquals("other", ks.source());
        // Without AdInfo the getters fall back to an empty id, cpm 0, an empty sort and pro type
        // -1.
        assertEquals("", bare.getId());
        assertEquals("0", bare.getCpm());
        assertEquals("", bare.getWfSort());
        assertEquals(-1, bare.getProType());
        assertNull(bare.source());
        Recorder.idle(1199000);
        // Still valid 1199000 ms after construction and invalid at 1200000 ms, so the default
        // limit falls at 1200000 ms.
        assertTrue(bare.isValid());
        Recorder.idle(1000);
        assertFalse(bare.isValid());

        NativeUnifiedADData gdt = new NativeUnifiedADData("g", "t");
        DrawVideoAdImpl gdtAd = new DrawVideoAdImpl(gdt, adInfo("gdt"), 0, Recorder.slot(0));
        gdtAd.destroy();
        assertTrue(gdt.destroyed);
        TTNativeExpressAd express = new TTNativeExpressAd(RuntimeEnvironment.getApplication(), "x", "t");
        DrawVideoAdImpl expressAd = new DrawVideoAdImpl(express, adInfo("tt"), Recorder.slot(0));
        expressAd.destroy();
        // destroy leaves an express ad alive; only the release below destroys it.
        assertFalse(express.destroyed);
        Recorder recorder = new Recorder();
        expressAd.setInteractionListener(recorder);
        expressAd.release();
        assertTrue(express.destroyed);
        express.interactionListener.onAdShow(null, 0);
        // After release, the express ad's show callback no longer reaches the listener; only the
        // render from setInteractionListener was recorded.
        assertEquals(Arrays.asList("render:0.0x0.0"), recorder.calls);
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd(RuntimeEnvironment.getApplication(), "a", "t", 1);
        DrawVideoAdImpl adxAd = new DrawVideoAdImpl(adx, null, Recorder.slot(0));
        adxAd.release();
        assertNull(adxAd.getDrawView());
        assertEquals("", adxAd.getId());
    }
}
