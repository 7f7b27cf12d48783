/*
 * Loads draw, banner, feed and splash ads from the tt platform through TTAdNative for one
 * waterfall tier, using the application context from AdUnionTool and the slot's unit id and ad
 * count. A success becomes the matching Union listener call; an error goes to LoaderSupport.fail,
 * which advances the waterfall or reports the error. Draw results are wrapped in DrawVideoAdImpl
 * with an AdInfo tagged "tt", and the slot type chooses between the template and self-rendered
 * variants.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdWaterfall;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条（穿山甲）广告加载，非 gdt 的瀑布流层都走这里
 */
public final class TtAdLoader {

    /**
     * 广告位类型 1 加载模板（express）draw 广告，其它加载自渲染 draw 广告
     */
    public static void load(final UnionAdSlot slot, final AdWaterfall waterfall, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String sspId, boolean cacheEnabled) {
        TTAdNative adNative = new TTAdNative(AdUnionTool.getAdTool().getContext());
        // Only slotType 1 selects templates; 0, the field's default, and every other value take
        // the self-rendered branch.
        if (slot.getSlotType() == 1) {
            adNative.loadExpressDrawFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.NativeExpressAdListener() {
                public void onError(int code, String message) {
                    LoaderSupport.fail(waterfall, sspId, code, message, listener::onError);
                }

                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                    for (TTNativeExpressAd ad : ads) {
                        // Template ads carry no duration here, so AdInfo gets 0, and the wrapper
                        // is built without a scene.
                        drawAds.add(new DrawVideoAdImpl(ad, LoaderSupport.adInfo(slot, "tt", ad.getId(), ad.getTitle(), 0), slot));
                    }
                    listener.onDrawVideoAdLoad(drawAds);
                }
            });
        } else {
            // Self-rendered draw ads also fill in the app name, icon and download URL, which the
            // template branch leaves null.
            adNative.loadDrawFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.DrawFeedAdListener() {
                public void onError(int code, String message) {
                    LoaderSupport.fail(waterfall, sspId, code, message, listener::onError);
                }

                public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                    List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                    for (TTDrawFeedAd ad : ads) {
                        // getVideoDuration is multiplied by 1000 before it is stored as
                        // milliseconds, so a value of 15 becomes 15000.0.
                        AdInfo adInfo = LoaderSupport.adInfo(slot, "tt", ad.getId(), ad.getTitle(), ad.getVideoDuration() * 1000);
                        adInfo.appName = ad.getAppName();
                        // The icon URL stays null when the ad has no icon; the app name and
                        // download URL are copied as returned.
                        adInfo.iconUrl = ad.getIcon() != null ? ad.getIcon().getImageUrl() : null;
                        adInfo.downloadUrl = ad.getDownloadUrl();
                        drawAds.add(new DrawVideoAdImpl(ad, adInfo, slot));
                    }
                    listener.onDrawVideoAdLoad(drawAds);
                }
            });
        }
    }

    public static void load(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, final AdWaterfall waterfall, final String sspId, boolean cacheEnabled) {
        // BannerWaterfall 在线程池里调用，view 要在主线程创建
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                new TTAdNative(AdUnionTool.getAdTool().getContext()).loadBannerExpressAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.NativeExpressAdListener() {
                    public void onError(int code, String message) {
                        LoaderSupport.fail(waterfall, sspId, code, message, listener::onError);
                    }

                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // Only the first ad's express view becomes the banner; any other ads in
                        // the batch are dropped.
                        listener.onBannerAdLoad(ads.get(0).getExpressAdView());
                    }
                });
            }
        });
    }

    public static void load(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdWaterfall waterfall, final String sspId, boolean cacheEnabled) {
        // Feed ads are always loaded as templates here, whatever the slotType, and each ad's
        // express view is passed on in load order.
        new TTAdNative(AdUnionTool.getAdTool().getContext()).loadNativeExpressAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.NativeExpressAdListener() {
            public void onError(int code, String message) {
                LoaderSupport.fail(waterfall, sspId, code, message, listener::onError);
            }

            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                List<View> adViews = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    adViews.add(ad.getExpressAdView());
                }
                listener.onFeedAdLoad(adViews);
            }
        });
    }

    public static void load(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdWaterfall waterfall, final String sspId, long timeoutMs, boolean cacheEnabled) {
        // The long timeout is narrowed by an int cast before it reaches loadSplashAd; values
        // within int range pass through unchanged.
        new TTAdNative(AdUnionTool.getAdTool().getContext()).loadSplashAd(slot.getUnitId(), new TTAdNative.SplashAdListener() {
            public void onError(int code, String message) {
                LoaderSupport.fail(waterfall, sspId, code, message, listener::onError);
            }

            public void onSplashAdLoad(View splashView) {
                listener.onSplashAdLoad(splashView);
            }
        }, (int) timeoutMs);
    }
}
