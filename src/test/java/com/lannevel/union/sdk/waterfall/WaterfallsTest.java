/*
 * Robolectric tests of the banner, feed and splash waterfalls against SDK stubs that answer on the
 * main looper, with the banner loading on a pool thread first. Every load in a test writes into
 * one shared slot, which is read back after each load. The Recorder's calls name each callback
 * together with the view class the ad came in. Calls are counted across all loads in a test, so
 * each await takes a running total.
 */
package com.lannevel.union.sdk.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;
import com.noah.ad.NoahAdNative;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.ad.VivoSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class WaterfallsTest {

    private final Recorder recorder = new Recorder();
    private final UnionAdSlot slot = Recorder.slot(0);

    @Before
    public void setUp() {
        Recorder.start();
    }

    /** Runs the main looper until the recorder has n calls; pool threads may still be posting to it. */
    private void await(int n) throws InterruptedException {
        // Stops once n calls are in, or after 200 rounds of 10 ms, about 2 seconds. The sleep lets
        // pool threads post, and idle() runs what they posted. The exact check fails both on a
        // timeout and on an extra call.
        for (int i = 0; i < 200 && recorder.calls.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, recorder.calls.size());
    }

    @Test
    public void bannerWaterfallLoadsEachTierOnThePoolThread() throws Exception {
        // The gdt tier has no unit id and fails, so the tt tier wins and writes its sort 2, valid
        // time 2000, cpm 7 and unit tt-b into the slot.
        Vector<So> tiers = new Vector<>(Arrays.asList(new So("gdt", "", 1, 1000, "9"), new So("tt", "tt-b", 2, 2000, "7")));
        new BannerWaterfall(slot, tiers, recorder).loadWaterfall("");
        await(1);
        assertEquals("banner:FrameLayout", recorder.calls.get(0));
        assertEquals("2", slot.getWf_sort());
        assertEquals("1", slot.getWf_switch());
        assertEquals(2000, slot.getValid_time());
        assertEquals("7", slot.getCpm());
        assertEquals("tt-b", slot.getUnitId());
        // Default executor threads are named pool-N-thread-M, so every line under the banner tag
        // must be either the list-length message or a line that starts with the pool thread's
        // name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UAD_BANNER_LOG")) {
            assertTrue(item.msg, item.msg.contains("瀑布流请求列表长度") || item.msg.startsWith("pool-"));
        }

        new BannerWaterfall(slot, new Vector<>(Arrays.asList(new So("tt", "", 1, 0, "9"), new So("gdt", "", 2, 0, "7"))), recorder).loadWaterfall("");
        await(2);
        assertEquals("loadError:5004", recorder.calls.get(1));

        // With null tiers, loadAd skips the waterfall and fills the slot's app id and unit id from
        // the adx settings for the named platform.
        BannerWaterfall fill = new BannerWaterfall(slot, null, recorder);
        fill.loadAd("__sdk__gdt", "");
        await(3);
        assertEquals("gdt-app", slot.getAppId());
        assertEquals("gdt-unit", slot.getUnitId());
        assertEquals("banner:UnifiedBannerView", recorder.calls.get(2));
        fill.loadAd("__sdk__tt", "");
        await(4);
        assertEquals("tt-unit", slot.getUnitId());
        assertEquals("banner:FrameLayout", recorder.calls.get(3));
    }

    @Test
    public void feedWaterfallFillsInOnceThenReportsTheError() throws Exception {
        FeedWaterfall feed = new FeedWaterfall(slot, recorder);
        assertFalse(feed.isExhausted());
        feed.loadWaterfall("tt");
        // A single loadWaterfall uses up a feed waterfall built without tiers.
        assertTrue(feed.isExhausted());
        feed.loadWaterfall("gdt");
        slot.setSlotType(1);
        feed.loadAd("__sdk__gdt", "");
        feed.loadAd("__sdk__ssp", "");
        // An unknown slot id leaves the tt load with no unit to fill. It ends in TT's NO_FILL
        // error, which the TT stub gives for an empty code id.
        slot.setSlotId("unknown");
        feed.loadAd("__sdk__tt", "");
        await(5);
        assertEquals(Arrays.asList("feed:1:NativeAdContainer", "feed:1:FrameLayout", "feed:1:FrameLayout",
                "feed:1:FrameLayout", "loadError:" + TTAdNative.NO_FILL), recorder.calls);
    }

    @Test
    public void splashWaterfallTakesEveryNetworkWithItsAppIdAndTimeout() throws Exception {
        List<So> tiers = new Vector<>();
        for (String id : new String[]{"gdt", "tt", "vv", "ks", "noah", "ssp"}) {
            tiers.add(new So(id, "", 1, 0, "1"));
            // Each network gets a tier with an empty unit id, which fails, then one with the id
            // plus -s, which fills. So every loadWaterfall below uses up two tiers and lands on
            // the next network.
            tiers.add(new So(id, id + "-s", 2, 0, "1"));
        }
        SplashWaterfall splash = new SplashWaterfall(slot, tiers, recorder, 3500);
        String[] appIds = {"gdt-app", "tt-app", "vv-app", "ks-app", "noah-app", "noah-app"};
        for (int i = 0; i < appIds.length; i++) {
            splash.loadWaterfall("");
            await(i + 1);
            assertEquals("splash", recorder.calls.get(i));
            assertEquals(appIds[i], slot.getAppId());
        }
        // The 3500 ms timeout reached each stub that takes one. The ks splash load takes no
        // timeout, so there is nothing to check for it.
        assertEquals(3500, SplashAD.lastFetchDelay);
        assertEquals(3500, TTAdNative.lastSplashTimeout);
        assertEquals(3500, VivoSplashAd.lastTimeout);
        assertEquals(3500, NoahAdNative.lastSplashTimeout);
        assertTrue(splash.isExhausted());

        new SplashWaterfall(slot, new Vector<>(Collections.singletonList(new So("vv", "", 1, 0, "1"))), recorder, 100).loadWaterfall("");
        await(7);
        assertEquals("loadError:" + VivoSplashAd.NO_FILL, recorder.calls.get(6));

        // loadAd still works on the exhausted splash waterfall. The four calls bring the total to
        // 11, and the last one, tt, leaves tt-unit on the slot.
        for (String platform : new String[]{"__sdk__gdt", "__sdk__ks", "__sdk__vv", "__sdk__tt"}) {
            splash.loadAd(platform, "");
        }
        await(11);
        assertEquals("tt-unit", slot.getUnitId());
        assertEquals(Arrays.asList("splash", "splash", "splash", "splash"), recorder.calls.subList(7, 11));
    }
}
