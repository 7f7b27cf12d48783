/*
 * Loads each ad format from the gdt platform SDK for one waterfall tier. Every overload builds the
 * platform request from the slot's app id, unit id and ad count, using the application context
 * from AdUnionTool. A success becomes the matching Union listener call, and a failure goes to
 * LoaderSupport.fail, which moves the waterfall to its next tier or reports the error. The draw
 * overload wraps each result in DrawVideoAdImpl with an AdInfo tagged "gdt"; the self-rendered
 * feed overload binds each ad into its own container view.
 */
package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdWaterfall;
import com.qq.e.ads.banner.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广点通广告加载
 */
public final class GdtAdLoader {

    /**
     * Draw ads come from NativeUnifiedAD, and the batch size is slot.getAdCount(), which stays 1
     * unless the slot sets it.
     */
    public static void load(final UnionAdSlot slot, final AdWaterfall waterfall, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String sspId, boolean cacheEnabled) {
        new NativeUnifiedAD(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), new NativeUnifiedAD.NativeADUnifiedListener() {
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    // AdInfo takes cpm, wf_sort and valid_time from the slot, so every ad in the
                    // batch shares the tier's values; the icon and app name are filled in
                    // afterwards from the platform ad.
                    AdInfo adInfo = LoaderSupport.adInfo(slot, "gdt", ad.getId(), ad.getTitle(), ad.getVideoDuration());
                    adInfo.iconUrl = ad.getIconUrl();
                    // The app name stays null when the ad carries no app info.
                    adInfo.appName = ad.getAppMiitInfo() != null ? ad.getAppMiitInfo().getAppName() : null;
                    // This constructor also receives the slot's scene, which the tt draw paths do
                    // not pass.
                    drawAds.add(new DrawVideoAdImpl(ad, adInfo, slot.getScene(), slot));
                }
                // This is called even when the list is empty, so an empty batch does not move the
                // waterfall to its next tier.
                listener.onDrawVideoAdLoad(drawAds);
            }

            public void onNoAD(AdError error) {
                // LoaderSupport.fail retries with the next tier while one remains, so the
                // listener's onError fires only when the waterfall is used up or absent.
                LoaderSupport.fail(waterfall, sspId, error.getErrorCode(), error.getErrorMsg(), listener::onError);
            }
        }).loadData(slot.getAdCount());
    }

    public static void load(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, final AdWaterfall waterfall, final String sspId, boolean cacheEnabled) {
        // BannerWaterfall 在线程池里调用，view 要在主线程创建
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                final UnifiedBannerView bannerView = new UnifiedBannerView(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId());
                bannerView.loadAD(new UnifiedBannerView.UnifiedBannerADListener() {
                    public void onNoAD(AdError error) {
                        LoaderSupport.fail(waterfall, sspId, error.getErrorCode(), error.getErrorMsg(), listener::onError);
                    }

                    public void onADReceive() {
                        // The view created for the request is handed over as is; onADReceive only
                        // signals that the view now holds an ad.
                        listener.onBannerAdLoad(bannerView);
                    }
                });
            }
        });
    }

    /**
     * 模板信息流（广告位类型 1）
     */
    public static void load(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdWaterfall waterfall, final String sspId) {
        // Template feed ads come back as ready views and are passed through unchanged.
        new NativeExpressAD(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), new NativeExpressAD.NativeExpressADListener() {
            public void onADLoaded(List<View> adViews) {
                listener.onFeedAdLoad(adViews);
            }

            public void onNoAD(AdError error) {
                LoaderSupport.fail(waterfall, sspId, error.getErrorCode(), error.getErrorMsg(), listener::onError);
            }
        }).loadAD(slot.getAdCount());
    }

    /**
     * 自渲染信息流：每条广告绑定到一个广告容器
     */
    public static void load(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdWaterfall waterfall, final String sspId, boolean cacheEnabled) {
        final Context context = AdUnionTool.getAdTool().getContext();
        new NativeUnifiedAD(context, slot.getAppId(), slot.getUnitId(), new NativeUnifiedAD.NativeADUnifiedListener() {
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<View> adViews = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    // Each ad gets a new container. It is bound with the container itself as the
                    // only view in the first list and an empty second list, and the container is
                    // what the listener receives.
                    NativeAdContainer container = new NativeAdContainer(context, null);
                    ad.bindAdToView(context, container, null, Collections.<View>singletonList(container), new ArrayList<View>());
                    adViews.add(container);
                }
                listener.onFeedAdLoad(adViews);
            }

            public void onNoAD(AdError error) {
                LoaderSupport.fail(waterfall, sspId, error.getErrorCode(), error.getErrorMsg(), listener::onError);
            }
        }).loadData(slot.getAdCount());
    }

    /**
     * timeoutMs is passed to the SplashAD constructor unchanged.
     */
    public static void load(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdWaterfall waterfall, final String sspId, long timeoutMs, boolean cacheEnabled) {
        new SplashAD(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), new SplashAD.SplashADListener() {
            public void onADLoaded(View splashView) {
                listener.onSplashAdLoad(splashView);
            }

            public void onNoAD(AdError error) {
                LoaderSupport.fail(waterfall, sspId, error.getErrorCode(), error.getErrorMsg(), listener::onError);
            }
        }, timeoutMs).fetchAd();
    }
}
