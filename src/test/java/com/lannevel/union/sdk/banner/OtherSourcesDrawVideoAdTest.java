/*
 * Drives the draw ad wrapper for the ks, gdt and adx sources under Robolectric and checks the
 * views it builds, the callbacks it forwards to a Recorder and the tracker events it reports. The
 * gdt scenes differ: 0 fills a detail card, 1 counts down and shows status-dependent action text
 * with a download dialog, and 3 slides in an info bar after exposure.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OtherSourcesDrawVideoAdTest {

    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Recorder.start();
    }

    private static AdInfo adInfo(String source, double videoDuration) {
        AdInfo adInfo = new AdInfo();
        adInfo.slot = Recorder.slot(0);
        adInfo.source = source;
        // The gdt detail card shows this name in the scene 0 test.
        adInfo.appName = "Fallback";
        adInfo.videoDuration = videoDuration;
        return adInfo;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A ks wrapper reports render as soon as the interaction listener is set, sized to the screen:
     * width in dp and height in raw pixels.
     */
    @Test
    public void ksAdRendersAtOnceWithScreenSizeAndReportsItsEvents() {
        KsDrawAd ad = new KsDrawAd("ks-1", "Ks");
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo("ks", 0), 0, Recorder.slot(0));
        impl.setVideoListener(recorder);
        impl.setInteractionListener(recorder);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertSame(ad.getDrawView(activity), recorder.view);
        assertSame(recorder.view, impl.getDrawView());

        ad.interactionListener.onAdShow();
        recorder.view.performClick();
        ad.interactionListener.onVideoPlayStart();
        ad.interactionListener.onVideoPlayEnd();
        assertEquals(Arrays.asList("render:" + metrics.widthPixels / metrics.density + "x" + (float) metrics.heightPixels,
                "show", "click", "start", "complete"), recorder.calls);
        // Play start gives a callback but no event, and show is reported as both show and expose.
        assertEquals(Arrays.asList("show", "expose", "click", "video_complete"), Recorder.events("none"));
    }

    /**
     * Scene 0 hides the info bar and fills a detail card, taking the name from AdInfo and the
     * description from the ad title.
     */
    @Test
    public void gdtSceneZeroShowsTheDetailCard() {
        NativeUnifiedADData ad = new NativeUnifiedADData("g-1", "Gdt title");
        ad.appMiitInfo = new NativeUnifiedADAppMiitInfo("");
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo("gdt", 0), 0, Recorder.slot(0));
        impl.setInteractionListener(recorder);
        View view = impl.getDrawView();
        assertSame(view, recorder.view);
        assertEquals(View.GONE, view.findViewById(R.id.ad_info_container).getVisibility());
        assertEquals("Fallback", text(view, R.id.tv_app_name));
        assertEquals("Gdt title", text(view, R.id.tv_app_desc));
        assertEquals("了解更多", text(view, R.id.tv_video_ad_action));
        // A tap on the card icon reaches both the listener and the tracker as one click.
        view.findViewById(R.id.iv_app_icon).performClick();
        assertEquals(Arrays.asList("render:0.0x0.0", "click"), recorder.calls);
        assertEquals(Arrays.asList("click"), Recorder.events("none"));
        view.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
    }

    /**
     * Scene 1 with a 10000 ms video shows a countdown, a reward description and download text for
     * an app ad, and opens the confirmation dialog from the title row.
     */
    @Test
    public void gdtSceneOneCountsDownAndOpensTheDownloadDialogForAppAds() {
        NativeUnifiedADData ad = new NativeUnifiedADData("g-1", "Gdt title");
        ad.appAd = true;
        ad.iconUrl = "file:///sdcard/icon.png";
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo("gdt", 10000), 1, Recorder.slot(1));
        impl.setInteractionListener(recorder);
        impl.setCustomItemClickListener(recorder);
        View view = impl.getDrawView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals("立即下载", text(view, R.id.ad_action));

        ad.mediaListener.onVideoStart();
        Recorder.idle(2100);
        // Two one-second ticks after start take 10000 ms to 8000, shown as 8s, and the extra 100
        // ms do not count. Pausing freezes the countdown over five seconds, one tick after resume
        // gives 7s, and completion jumps to 0s.
        assertEquals("8s", text(view, R.id.ad_video_time));
        ad.mediaListener.onVideoPause();
        Recorder.idle(5000);
        assertEquals("8s", text(view, R.id.ad_video_time));
        ad.mediaListener.onVideoResume();
        Recorder.idle(1100);
        assertEquals("7s", text(view, R.id.ad_video_time));
        ad.mediaListener.onVideoCompleted();
        assertEquals("0s", text(view, R.id.ad_video_time));

        view.findViewById(R.id.layout_title).performClick();
        // adInfo had no icon URL, so the wrapper copied the gdt ad's URL into it.
        assertEquals("file:///sdcard/icon.png", impl.getAdInfo().iconUrl);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_download).performClick();
        // The title tap records title:2, and the confirmed download then reports click before
        // download.
        assertEquals(Arrays.asList("render:0.0x0.0", "title:2", "click", "download"), recorder.calls);

        // Each pair maps an appStatus to the string resource the action text must show, or to 0
        // when the text is a literal from plain.
        int[][] statuses = {{1, R.string.draw_ad_action_open}, {8, 0}, {16, 0}, {0, R.string.feed_ad_action_download},
                {32, R.string.feed_ad_action_download}, {2, R.string.feed_ad_action_landing}};
        String[] plain = {null, "安装", "下载失败，重新下载"};
        for (int[] status : statuses) {
            ad.appStatus = status[0];
            ad.eventListener.onADStatusChanged();
            // plain is indexed by status / 8, so status 8 reads index 1 and status 16 reads index
            // 2; index 0 is never read, because statuses 0, 1 and 2 all have resources.
            String expected = status[1] != 0 ? activity.getString(status[1]) : plain[status[0] / 8];
            assertEquals(expected, text(view, R.id.ad_action));
            // For app ads, the title-row action and the card action show the same text.
            assertEquals(expected, text(view, R.id.tv_video_ad_action));
        }
        ad.appStatus = 4;
        ad.progress = 42;
        ad.eventListener.onADStatusChanged();
        // Status 4 shows the progress field as a percentage, here 42.
        assertEquals("下载42%", text(view, R.id.ad_action));
        ad.appAd = false;
        ad.eventListener.onADStatusChanged();
        assertEquals("了解更多", text(view, R.id.ad_action));
        // Once the ad is no longer an app ad, only ad_action changes to the generic text;
        // tv_video_ad_action keeps the last download text.
        assertEquals("下载42%", text(view, R.id.tv_video_ad_action));
    }

    /**
     * Scene 3 keeps the info bar hidden until it appears between 3400 and 3600 ms after exposure,
     * and an ad error is forwarded as a render failure.
     */
    @Test
    public void gdtSceneThreeSlidesTheInfoBarInAfterExposure() {
        NativeUnifiedADData ad = new NativeUnifiedADData("g-1", "Gdt title");
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo("gdt", 0), 3, Recorder.slot(3));
        impl.setInteractionListener(recorder);
        activity.setContentView(impl.getDrawView());
        View bar = impl.getDrawView().findViewById(R.id.ad_info_container);
        assertEquals(View.GONE, bar.getVisibility());
        ad.eventListener.onADExposed();
        Recorder.idle(3400);
        assertEquals(View.GONE, bar.getVisibility());
        Recorder.idle(200);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ad.eventListener.onADError(new AdError(6000, "oops"));
        assertEquals(Arrays.asList("render:0.0x0.0", "show", "renderFail:6000:oops"), recorder.calls);
        // The ad error adds no tracker event; exposure alone gives show and expose.
        assertEquals(Arrays.asList("show", "expose"), Recorder.events("none"));
    }

    /**
     * With null AdInfo, the id, title and duration come from the LiquidDrawVideoAd itself.
     */
    @Test
    public void adxAdForwardsRenderSuccessOnlyAndStartsVideoOnRender() {
        LiquidDrawVideoAd ad = new LiquidDrawVideoAd(activity, "adx-1", "Adx", 12.5);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, null, Recorder.slot(0));
        impl.setInteractionListener(recorder);
        assertEquals(Arrays.asList("render:0.0x0.0"), recorder.calls);
        assertSame(ad.getView(), impl.getDrawView());
        assertEquals("adx-1", impl.getId());
        assertEquals("Adx", impl.getTitle());
        assertEquals(12.5, impl.getVideoDuration(), 0);
        impl.render();
        // render posts the start to the main looper, so playback begins only once idle(0) runs the
        // queue.
        assertFalse(ad.isPlaying());
        Recorder.idle(0);
        assertTrue(ad.isPlaying());
    }
}
