/*
 * Drives the draw ad wrapper for tt ads under Robolectric. Scene 0 builds the detail layout with a
 * timed button and card animation; scenes 1 to 3 use the tt layout with a countdown, a download
 * dialog or a sliding info bar; and express ads forward render, show and click or report a render
 * failure. Looper time is advanced with Recorder.idle so each timed step can be checked.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.manager.DrawAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TtDrawVideoAdTest {

    private final Recorder recorder = new Recorder();

    private Activity activity;

    @Before
    public void setUp() {
        activity = Recorder.start();
    }

    private static AdInfo adInfo(UnionAdSlot slot, double videoDuration) {
        AdInfo adInfo = new AdInfo();
        adInfo.slot = slot;
        adInfo.source = "tt";
        adInfo.id = "tt-1";
        adInfo.appName = "App";
        adInfo.videoDuration = videoDuration;
        return adInfo;
    }

    /**
     * Scene 0 sets up the text, the icon span and the progress bar on render, reports events for
     * click and show, and plays a timed sequence on render that release stops.
     */
    @Test
    public void sceneZeroBuildsTheDetailLayoutAndPlaysTheDetailAnimation() {
        UnionAdSlot slot = Recorder.slot(0);
        TTDrawFeedAd ad = new TTDrawFeedAd(RuntimeEnvironment.getApplication(), "tt-1", "Title");
        ad.description = "Desc";
        ad.buttonText = RuntimeEnvironment.getApplication().getString(R.string.view_detail);
        ad.videoDuration = 15.5;
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo(slot, 15500), slot);
        impl.setInteractionListener(recorder);

        View view = impl.getDrawView();
        assertEquals(view, recorder.view);
        assertEquals(Arrays.asList("render:0.0x0.0"), recorder.calls);
        TextView desc = view.findViewById(R.id.tv_desc);
        // The description is the ad's text plus a space and a two-character placeholder; in "Desc
        // ad" the placeholder holds the image span.
        assertEquals("Desc ad", desc.getText().toString());
        ImageSpan[] spans = ((Spanned) desc.getText()).getSpans(0, desc.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // The span starts at 5, right after "Desc ", and covers the placeholder.
        assertEquals(5, ((Spanned) desc.getText()).getSpanStart(spans[0]));
        assertEquals("查看详情 >", ((TextView) view.findViewById(R.id.btn_video_ad_action)).getText().toString());
        // The bar's maximum is AdInfo.videoDuration, 15500 ms, not the ad's 15.5 s.
        assertEquals(15500, ((ProgressBar) view.findViewById(R.id.pb_ad)).getMax());

        view.findViewById(R.id.layout_container_ad).performClick();
        ad.interactionListener.onAdShow(ad);
        Recorder.idle(0);
        assertEquals(Arrays.asList("render:0.0x0.0", "click", "show"), recorder.calls);
        // A show is reported as show and expose; click comes first because it happened first.
        assertEquals(Arrays.asList("click", "show", "expose"), Recorder.events("none"));
        // Showing an ad makes the manager preload another ad for slot draw1.
        assertNotNull("the next ad is preloaded", DrawAdManager.getInstance().getDrawAd("draw1"));

        // From here, frames are driven by the looper clock, which Recorder.idle advances in 10 ms
        // steps.
        ShadowChoreographer.setPaused(true);
        impl.render();
        View button = view.findViewById(R.id.btn_video_ad_action);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        assertEquals(View.GONE, button.getVisibility());
        Recorder.idle(3000);
        // render first hides the action button; at 3000 ms the button appears, still unselected,
        // and at 5000 ms it is selected.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(false, button.isSelected());
        Recorder.idle(2000);
        assertTrue(button.isSelected());
        Recorder.idle(1500);
        // By 6500 ms the detail row has slid to -1000 and the card has slid in to 0.
        assertEquals(-1000f, view.findViewById(R.id.ll_ad_detail).getTranslationX(), 0.01);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0.01);

        view.findViewById(R.id.iv_close).performClick();
        Recorder.idle(1000);
        // Closing slides the card back out to -1000 and the row back to 0 within a second.
        assertEquals(-1000f, card.getTranslationX(), 0.01);
        assertEquals(0f, view.findViewById(R.id.ll_ad_detail).getTranslationX(), 0.01);

        impl.render();
        Recorder.idle(1000);
        impl.release();
        Recorder.idle(5000);
        // release during a second run stops its pending steps, so 5000 ms later the button is
        // still hidden.
        assertEquals(View.GONE, button.getVisibility());
    }

    /**
     * Scenes 1 and 3 use the tt layout: scene 1 counts down and confirms downloads through the
     * dialog, and scene 3 slides in its info bar after show.
     */
    @Test
    public void scenesOneToThreeUseTheTtLayout() {
        UnionAdSlot slot = Recorder.slot(1);
        TTDrawFeedAd ad = new TTDrawFeedAd(RuntimeEnvironment.getApplication(), "tt-1", "Title");
        ad.interactionType = 4;
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo(slot, 15000), slot);
        impl.setCustomItemClickListener(recorder);
        impl.setVideoListener(recorder);
        impl.setInteractionListener(recorder);
        View view = impl.getDrawView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ad_draw_reward_desc), ((TextView) view.findViewById(R.id.tv_ad_desc)).getText().toString());
        TextView time = view.findViewById(R.id.ad_video_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("立即下载", ((TextView) view.findViewById(R.id.ad_action)).getText().toString());

        ad.videoAdListener.onVideoAdStartPlay(ad);
        Recorder.idle(3100);
        // Three whole seconds pass within 3100 ms, so 15000 drops to 12000 and the text reads 12s;
        // remainingDuration holds the same value in milliseconds.
        assertEquals("12s", time.getText().toString());
        assertEquals(12000, impl.remainingDuration);

        view.findViewById(R.id.layout_title).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For interaction type 4, a title tap shows the confirmation dialog with the AdInfo's app
        // name.
        assertTrue(dialog.isShowing());
        assertEquals("App", ((TextView) dialog.findViewById(R.id.tv_dialog_app_name)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_download).performClick();
        assertTrue(!dialog.isShowing());
        view.findViewById(R.id.layout_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        // Each title tap records title:4; only the confirmed download adds click, and cancel adds
        // none.
        assertEquals(Arrays.asList("render:0.0x0.0", "start", "title:4", "click", "download", "title:4", "cancel"), recorder.calls);

        UnionAdSlot slot3 = Recorder.slot(3);
        TTDrawFeedAd ad3 = new TTDrawFeedAd(RuntimeEnvironment.getApplication(), "tt-3", "Title");
        DrawVideoAdImpl impl3 = new DrawVideoAdImpl(ad3, adInfo(slot3, 0), slot3);
        impl3.setInteractionListener(new Recorder());
        activity.setContentView(impl3.getDrawView());
        View bar = impl3.getDrawView().findViewById(R.id.ad_info_container);
        assertEquals(View.GONE, bar.getVisibility());
        // With videoDuration 0 the countdown text is hidden.
        assertEquals(View.GONE, impl3.getDrawView().findViewById(R.id.ad_video_time).getVisibility());
        ad3.interactionListener.onAdShow(ad3);
        Recorder.idle(3400);
        assertEquals(View.GONE, bar.getVisibility());
        Recorder.idle(200);
        // The bar appears between 3400 and 3600 ms after show.
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /**
     * Express ads render at once with their own view, and a template failure becomes a render
     * failure callback.
     */
    @Test
    public void expressAdForwardsRenderShowAndClick() {
        UnionAdSlot slot = Recorder.slot(0);
        TTNativeExpressAd ad = new TTNativeExpressAd(RuntimeEnvironment.getApplication(), "tt-x", "Express");
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, adInfo(slot, 0), slot);
        impl.setInteractionListener(recorder);
        assertEquals(ad.getExpressAdView(), recorder.view);
        assertEquals(ad.getExpressAdView(), impl.getDrawView());
        ad.interactionListener.onAdShow(ad.getExpressAdView(), 3);
        ad.getExpressAdView().performClick();
        assertEquals(Arrays.asList("render:0.0x0.0", "show", "click"), recorder.calls);
        assertEquals(Arrays.asList("show", "expose", "click"), Recorder.events("none"));

        TTNativeExpressAd failing = new TTNativeExpressAd(RuntimeEnvironment.getApplication(), "tt-y", "Express");
        failing.renderFailure = "bad template";
        Recorder failed = new Recorder();
        new DrawVideoAdImpl(failing, adInfo(slot, 0), slot).setInteractionListener(failed);
        // The failure message is passed through with code 107.
        assertEquals(Arrays.asList("renderFail:107:bad template"), failed.calls);
    }
}
