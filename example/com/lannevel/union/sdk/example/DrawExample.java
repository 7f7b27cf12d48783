/*
 * Runs under Robolectric as a usage example. It configures a slot named draw-example with two
 * waterfall tiers, initialises the SDK with that setting, then drives a DrawWaterfall for the
 * slot. The load listener takes the first returned ad, puts its draw view into a freshly set-up
 * activity and renders it, printing the outcome; a load failure is only printed. The main looper
 * is drained at the end so that work posted to it during loading runs inside the test.
 */
package com.lannevel.union.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.waterfall.DrawWaterfall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Example, run under Robolectric: loads a draw ad through a two-tier waterfall and renders it in an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawExample {

    @Test
    public void run() {
        AdSetting setting = new AdSetting();
        AdSetting.Data.As as = setting.getData().addSlot("draw-example");
        as.getWf().getSo().add(new AdSetting.Data.As.Wf.So("ks", "", 1, 60000, "15"));
        as.getWf().getSo().add(new AdSetting.Data.As.Wf.So("tt", "tt-draw-unit", 2, 60000, "10"));
        // This must run before the waterfall lookup below, because it hands the setting to AdTool
        // through AdUnionTool. That same call also stores the application context that the loaders
        // read back.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), setting);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId("draw-example");
        new DrawWaterfall(slot, AdTool.getAdTool().getAdxManager().getWaterfall("draw-example"), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            public void onError(int code, String msg) {
                System.out.println("load failed: " + code + " " + msg);
            }

            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                UnionDrawVideoAd ad = ads.get(0);
                System.out.println("source: " + ad.getSource() + ", title: " + ad.getTitle());
                ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                    public void onAdClick(View view, int type) {
                    }

                    public void onAdShow(View view, int type) {
                    }

                    public void onRenderFail(View view, String msg, int code) {
                        System.out.println("render failed: " + code + " " + msg);
                    }

                    public void onRenderSuccess(View view, float width, float height) {
                        System.out.println("render success: " + view.getClass().getSimpleName());
                    }
                });
                // The view is attached to the activity before render() is called, so the render
                // callbacks above concern a view that already has a parent.
                activity.setContentView(ad.getDrawView());
                ad.render();
            }
        }).loadWaterfall("");
        // Without this step, tasks posted to the main looper during loading would still be queued
        // when the test method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
