/*
 * Robolectric tests of how DrawWaterfall takes its tiers in order and falls through a failed one,
 * how loadAd fills in by platform from the adx unit ids, and how DrawAdManager hands out a
 * preloaded ad once and only until its valid time runs out. The stubbed SDKs post their answers to
 * the main looper, so every load is followed by idle() before the Recorder is read.
 */
package com.lannevel.union.sdk.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.manager.DrawAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class DrawWaterfallTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty recorder;
     * later loads in a test use their own Recorder to keep their calls apart.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        Recorder.start();
    }

    private static void idle() {
        // idle() runs only the tasks already due on the paused main looper and does not move the
        // clock, so delayed work such as ad expiry needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Vector<AdSetting.Data.As.Wf.So> tiers(AdSetting.Data.As.Wf.So... tiers) {
        return new Vector<>(Arrays.asList(tiers));
    }

    @Test
    public void tiersAreTakenInOrderAndAFailedTierFallsThrough() {
        UnionAdSlot slot = Recorder.slot(2);
        new DrawWaterfall(slot, AdTool.getAdTool().getAdxManager().getWaterfall("draw1"), recorder).loadWaterfall("");
        idle();
        // There is only one call: the tier that failed first leaves no entry, and wfSort 2 shows
        // that the second tier answered. The title is the TT stub's name for the first ad of code
        // id tt-wf.
        assertEquals(Arrays.asList("loaded:1"), recorder.calls);
        DrawVideoAdImpl ad = (DrawVideoAdImpl) recorder.ads.get(0);
        AdInfo adInfo = ad.getAdInfo();
        assertEquals("tt", ad.getSource());
        assertEquals("tt draw tt-wf #1", ad.getTitle());
        assertEquals("8", ad.getCpm());
        assertEquals("2", ad.getWfSort());
        assertEquals(90000, adInfo.validDuration);
        assertEquals("tt", adInfo.source);
        assertEquals("tt-wf", slot.getUnitId());
        assertEquals("1", slot.getWf_switch());

        Recorder gdt = new Recorder();
        new DrawWaterfall(slot, tiers(new AdSetting.Data.As.Wf.So("gdt", "g-wf", 1, 0, "30")), gdt).loadWaterfall("");
        idle();
        assertEquals("gdt", gdt.ads.get(0).getSource());
        assertEquals("gdt draw g-wf #1", gdt.ads.get(0).getTitle());
        assertEquals("30", gdt.ads.get(0).getCpm());

        Recorder none = new Recorder();
        // Both unit ids are empty, so each SDK stub reports no fill. Only the last tier's error
        // reaches the listener: 20001 is TTAdNative.NO_FILL from the tt tier.
        new DrawWaterfall(slot, tiers(new AdSetting.Data.As.Wf.So("gdt", "", 1, 0, "30"),
                new AdSetting.Data.As.Wf.So("tt", "", 2, 0, "20")), none).loadWaterfall("");
        idle();
        assertEquals(Arrays.asList("loadError:20001"), none.calls);
    }

    @Test
    public void loadAdFillsInByPlatformWithTheAdxUnitId() {
        UnionAdSlot slot = Recorder.slot(0);
        DrawWaterfall waterfall = new DrawWaterfall(slot, null, recorder);
        waterfall.loadAd("__sdk__gdt", "");
        idle();
        assertEquals("gdt-app", slot.getAppId());
        assertEquals("gdt draw gdt-unit #1", recorder.ads.get(0).getTitle());
        waterfall.loadAd("__sdk__ks", "");
        idle();
        assertEquals("ks draw ks-unit #1", recorder.ads.get(0).getTitle());
        // Slot type 1 sends the tt load down the express path, so the title comes from the TT
        // stub's express naming.
        slot.setSlotType(1);
        waterfall.loadAd("__sdk__tt", "");
        idle();
        assertEquals("tt express tt-unit #1", recorder.ads.get(0).getTitle());
        assertEquals(Arrays.asList("loaded:1", "loaded:1", "loaded:1"), recorder.calls);
    }

    @Test
    public void drawAdManagerKeepsTheNextAdWhileItIsValid() {
        DrawAdManager.getInstance().preloadDrawAdWf(Recorder.slot(0));
        idle();
        UnionDrawVideoAd kept = DrawAdManager.getInstance().getDrawAd("draw1");
        assertEquals("tt draw tt-wf #1", kept.getTitle());
        // The kept ad is handed out once; a second request for the same slot gets null.
        assertNull(DrawAdManager.getInstance().getDrawAd("draw1"));

        DrawAdManager.getInstance().preloadDrawAdWf(Recorder.slot(0));
        idle();
        // Waiting out the 90000 ms valid duration seen in the first test makes the freshly
        // preloaded ad expire, so nothing is handed out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90000));
        assertNull(DrawAdManager.getInstance().getDrawAd("draw1"));
    }
}
