/*
 * Wraps one draw-style video ad from one of four sources behind UnionDrawVideoAd. Each constructor
 * stores one source ad (tt in feed or express form, ks, adx or gdt) with its AdInfo and slot, and
 * tags the source string that every later method switches on. setInteractionListener does the
 * rendering: it builds or requests the view, wires the source's show, click, video and download
 * callbacks, and hands the view out through onRenderSuccess. render() then starts adx playback or
 * the tt detail-card animation. Callbacks forward to the caller's listeners and report through
 * DrawAdInfo, each show preloads the slot's next ad, and release() and destroy() tear down.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.DownloadInstaller;
import com.lannevel.union.sdk.manager.DrawAdManager;
import com.lannevel.union.sdk.report.DrawAdInfo;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds at most one non-null source ad, chosen by the constructor. Getters and
 * setInteractionListener test the source tag case-insensitively together with that ad's field, so
 * a source tag without its ad falls through to the empty or null default. The scene field chooses
 * the layout, whether a countdown runs and whether the info bar is revealed late. Views and
 * listeners are created lazily in setInteractionListener, not in the constructors.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Milliseconds left on the scene-1 countdown. Each tick sets it to the time the timer has
     * left, and a resume restarts the timer from it. For example, 15000 at start with three
     * seconds played gives 12000, and the timer restarts from 12000.
     */
    long remainingDuration;
    /**
     * Receives title, cancel and download events from the download-confirm dialog that the gdt and
     * tt scene 1 to 3 layouts open for app ads. It may stay null, and every use checks it first.
     * release() clears it.
     */
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    /**
     * Static, so one countdown is shared by every instance. Starting a scene-1 countdown in one ad
     * cancels any countdown another ad had running, and release() on any instance stops whatever
     * timer is current. Pausing cancels the timer but keeps the reference, while starting and
     * resuming replace it.
     */
    static CountDownTimer countDownTimer;
    /**
     * Detail-row animator for tt feed ads outside scenes 1 to 3. render() cancels and replaces it
     * on each call, and release() strips its listeners before cancelling.
     */
    private Animator animator;
    /** Runs the detail button's delayed steps. release() drops the ones still waiting. */
    private final Handler detailHandler = new Handler(Looper.getMainLooper());
    /**
     * Reporting and display metadata shared with DrawAdInfo, DownloadInstaller and the confirm
     * dialog. The getters fall back to empty or zero values when it is null. The gdt layout for
     * scenes other than 0, the icon copy and every video-error report read it without a null
     * check, so those paths need it set.
     */
    AdInfo adInfo;
    /**
     * Epoch milliseconds at construction. It is the only input besides the clock for getCacheTime
     * and isValid, and setAdInfo does not reset it.
     */
    private long createTime;
    /**
     * Set only by setInteractionListener for tt feed ads outside scenes 1 to 3. render(), the
     * close button and the animator callbacks all read it, so for those ads render() has to come
     * after setInteractionListener.
     */
    DrawVideoAdViewHolder drawViewHolder;
    /**
     * View built for tt feed and gdt ads and returned by getDrawView. It stays null until
     * setInteractionListener runs, and release() clears it.
     */
    private View drawView;
    /**
     * Created in createGdtView. The gdt countdown, the completion handler and the status-change
     * handler all write into its labels.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * Set once by setInteractionListener. A later call while this is non-null changes nothing and
     * does not render again.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    private KsDrawAd ksDrawAd;
    KSDrawVideoAdViewHolder ksViewHolder;
    private LiquidDrawVideoAd adxDrawAd;
    private NativeUnifiedADData gdtAdData;
    UnionAdSlot adSlot;
    /**
     * Layout and countdown mode. The tt feed constructor copies it from the slot, ks and gdt take
     * it as an argument, and the tt express and adx constructors leave it at 0. Scene 1 shows
     * reward text and a countdown, scene 3 hides the info bar until after exposure, and gdt scene
     * 0 shows the detail card.
     */
    int scene;
    /**
     * One of "tt", "ks", "adx" or "gdt", fixed by the constructor. getSource returns it; source()
     * returns adInfo.source instead.
     */
    private String source;
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Epoch milliseconds at the latest video start. Each pause reports the current time minus this
     * value as play time and then sets it back to 0.
     */
    long videoStartTime;
    /**
     * Target for forwarded video events. It may be null, and every callback checks it before
     * calling.
     */
    UnionDrawVideoAd.VideoListener videoListener;

    /**
     * Only this tt constructor copies the scene from the slot. A tt feed ad can therefore take the
     * scene 1 to 3 layout, while a tt express ad always keeps scene 0.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttDrawFeedAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * Leaves scene at 0. Express ads are rendered by the tt SDK itself, and no shown code reads
     * the scene for them.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ttExpressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = ttExpressAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Takes the scene from the caller rather than from adSlot.getScene(). The ks callbacks use it
     * only to decide whether the countdown runs.
     */
    public DrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Leaves scene at 0. For adx the ad object supplies its own view, id, title and duration.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Takes the scene from the caller. createGdtView uses it to choose between the detail card
     * (0), the reward layout (1) and the hidden info bar (3).
     */
    public DrawVideoAdImpl(NativeUnifiedADData gdtAdData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAdData = gdtAdData;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast, which rounds positive
     * values to the nearest pixel. For example, 28 dp at density 3.0 gives 84.5, which becomes 84,
     * and 16 dp at 3.0 gives 48.5, which becomes 48.
     */
    private static int dpToPx(Context context, float dpValue) {
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Inflates the gdt layout and fills it for the current scene, then binds click views with
     * bindAdToView. A media view and video callbacks are attached for pattern type 2, and the
     * event listener is always attached. It returns null only for a null ad, and it leaves
     * gdtViewHolder set for the callbacks to use.
     */
    private View createGdtView(NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }
        // Uses the context held by AdUnionTool for inflation, Glide and the dialog, not an
        // activity.
        Context context = AdUnionTool.getAdTool().getContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        this.gdtViewHolder = new GDTDrawVideoAdViewHolder(layout);
        // Any exception while filling or binding is only logged. The media view and event listener
        // below are still attached even if binding stopped partway.
        try {
            // Scene 3 starts with the info bar hidden. onADExposed reveals it 3.5 seconds after
            // exposure.
            if (this.scene == 3) {
                this.gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (this.scene == 1) {
                this.gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                // The time label is shown only for a positive videoDuration, which is the same
                // test onVideoStart uses before starting the countdown. The label and the timer
                // therefore appear together.
                if (this.adInfo != null && this.adInfo.videoDuration > 0.0d) {
                    this.gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    this.gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                this.gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                // Outside scene 1 there is no countdown, so the time label is hidden and the
                // description shows the ad title.
                this.gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                this.gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }
            // Both lists go to bindAdToView in this order. Which list a view joins decides how the
            // gdt SDK handles taps on it.
            List<View> titleViews = new ArrayList<>();
            List<View> clickableViews = new ArrayList<>();
            // Scene 0 hides the info bar and shows the detail card instead. The card's icon and
            // action text are the bound views.
            if (this.scene == 0) {
                this.gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                this.gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                // Uses the app name from the MIIT info when present. If that is empty it falls
                // back to adInfo.appName, and it stays empty when both are missing.
                String adName = ad.getAppMiitInfo() != null ? ad.getAppMiitInfo().getAppName() : "";
                if (TextUtils.isEmpty(adName) && this.adInfo != null) {
                    adName = this.adInfo.appName;
                }
                this.gdtViewHolder.tv_app_name.setText(adName);
                this.gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                // App ads get the download label and others the landing label. onADStatusChanged
                // later overwrites this text as the app status changes.
                this.gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                clickableViews.add(this.gdtViewHolder.iv_app_icon);
                titleViews.add(this.gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(ad.getIconUrl()).into(this.gdtViewHolder.iv_app_icon);
                // Closing only hides the card; the ad and the video are not touched.
                this.gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        DrawVideoAdImpl.this.gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Every scene other than 0 uses the title bar and action button layout.
                this.gdtViewHolder.ad_title.setText(ad.getTitle());
                this.gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Copies the icon URL into the shared adInfo, which is then passed to the confirm
                // dialog. adInfo must be non-null on this path.
                this.adInfo.iconUrl = ad.getIconUrl();
                // For app ads, a tap on the title opens a confirm dialog instead of going to the
                // SDK. Non-app ads put the title into clickableViews so the SDK handles it
                // directly.
                if (ad.isAppAd()) {
                    this.gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                public final void onCancel() {
                                    if (DrawVideoAdImpl.this.customItemClickListener != null) {
                                        DrawVideoAdImpl.this.customItemClickListener.onCancel();
                                    }
                                }

                                // Confirming clicks layoutAction, which is bound to the SDK below,
                                // so the download runs through the SDK's own click handling. The
                                // custom listener hears about it afterwards.
                                public final void onDownload() {
                                    DrawVideoAdImpl.this.gdtViewHolder.layoutAction.performClick();
                                    if (DrawVideoAdImpl.this.customItemClickListener != null) {
                                        DrawVideoAdImpl.this.customItemClickListener.onDownload();
                                    }
                                }
                            }, DrawVideoAdImpl.this.adInfo);
                            // onTitleClick fires on every tap, with the ad's pattern type, even
                            // when the dialog ends up not being shown.
                            if (DrawVideoAdImpl.this.customItemClickListener != null) {
                                DrawVideoAdImpl.this.customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            // Shows the dialog only when there is a current activity that is
                            // neither destroyed nor finishing, so no dialog is attached to a dead
                            // window.
                            if (!(UnionActivityUtils.getInstance().getCurrentActivity() == null || UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() || UnionActivityUtils.getInstance().getCurrentActivity().isFinishing())) {
                                dialog.show();
                            }
                        }
                    });
                } else {
                    clickableViews.add(this.gdtViewHolder.layoutTitle);
                }
                // The action button is bound in every non-zero scene, which is what lets the
                // dialog's onDownload reach the SDK through performClick.
                titleViews.add(this.gdtViewHolder.layoutAction);
            }
            ad.bindAdToView(context, this.gdtViewHolder.layout_container_ad, null, titleViews, clickableViews);
        } catch (Exception e) {
            Log.d("uad", "gdtAdViewHolder.exception=" + e.getMessage());
        }
        // Only pattern type 2 gets a media view and video callbacks. Other types get no countdown,
        // play-time reports or video events.
        if (ad.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            // Always autoplays with sound, keeps the detail page muted and hides the SDK's
            // progress bar.
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            ad.bindMediaView(this.gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                public final void onVideoInit() {
                }

                public final void onVideoLoading() {
                }

                public final void onVideoReady() {
                }

                // Records the start time for play-time reporting before notifying the listener.
                public final void onVideoStart() {
                    DrawVideoAdImpl.this.videoStartTime = System.currentTimeMillis();
                    if (DrawVideoAdImpl.this.videoListener != null) {
                        DrawVideoAdImpl.this.videoListener.onVideoAdStartPlay();
                    }
                    // The countdown runs only in scene 1 with a positive videoDuration. The shared
                    // timer is cancelled first, so no two timers write into a label at the same
                    // time.
                    if (DrawVideoAdImpl.this.scene == 1 && DrawVideoAdImpl.this.adInfo != null && DrawVideoAdImpl.this.adInfo.videoDuration > 0.0d) {
                        if (DrawVideoAdImpl.countDownTimer != null) {
                            DrawVideoAdImpl.countDownTimer.cancel();
                            DrawVideoAdImpl.countDownTimer = null;
                        }
                        // videoDuration is used as milliseconds, and the cast drops any fraction,
                        // so 15000.7 becomes 15000.
                        DrawVideoAdImpl.this.remainingDuration = (long) DrawVideoAdImpl.this.adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        // Ticks once a second. Each tick stores the time left and writes whole
                        // seconds, so 14620 ms shows "14s". onFinish is empty, so the label keeps
                        // the last tick's text until onVideoCompleted sets "0s".
                        DrawVideoAdImpl.countDownTimer = new CountDownTimer(DrawVideoAdImpl.this.remainingDuration, 1000) {
                            public final void onFinish() {
                            }

                            public final void onTick(long downTime) {
                                try {
                                    DrawVideoAdImpl.this.remainingDuration = downTime;
                                    if (downTime < 0) {
                                        DrawVideoAdImpl.this.gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        DrawVideoAdImpl.this.gdtViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }
                        };
                        DrawVideoAdImpl.countDownTimer.start();
                    }
                }

                // Reports the span since onVideoStart as play time, then zeroes the start so the
                // next report is measured from the next start.
                public final void onVideoPause() {
                    DrawAdInfo.reportPlayTime(DrawVideoAdImpl.this.adInfo, System.currentTimeMillis() - DrawVideoAdImpl.this.videoStartTime);
                    DrawVideoAdImpl.this.videoStartTime = 0;
                    if (DrawVideoAdImpl.this.videoListener != null) {
                        DrawVideoAdImpl.this.videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // Cancels the timer but keeps the reference. remainingDuration still holds the
                    // last tick for onVideoResume to restart from.
                    if (DrawVideoAdImpl.countDownTimer != null) {
                        DrawVideoAdImpl.countDownTimer.cancel();
                    }
                }

                // Replaces the shared timer with a new one that starts from remainingDuration.
                // Unlike onVideoStart, this path does not check the scene; it only checks that
                // some time is left.
                public final void onVideoResume() {
                    if (DrawVideoAdImpl.this.videoListener != null) {
                        DrawVideoAdImpl.this.videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (DrawVideoAdImpl.countDownTimer != null) {
                        DrawVideoAdImpl.countDownTimer.cancel();
                        DrawVideoAdImpl.countDownTimer = null;
                    }
                    if (DrawVideoAdImpl.this.remainingDuration > 0) {
                        DrawVideoAdImpl.countDownTimer = new CountDownTimer(DrawVideoAdImpl.this.remainingDuration, 1000) {
                            public final void onFinish() {
                            }

                            public final void onTick(long downTime) {
                                try {
                                    DrawVideoAdImpl.this.remainingDuration = downTime;
                                    if (downTime < 0) {
                                        DrawVideoAdImpl.this.gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        DrawVideoAdImpl.this.gdtViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }
                        };
                        DrawVideoAdImpl.countDownTimer.start();
                    }
                }

                // Records completion before notifying the listener. It forces the label to "0s"
                // because the timer's onFinish writes nothing.
                public final void onVideoCompleted() {
                    DrawAdInfo.onVideoComplete(DrawVideoAdImpl.this.adInfo);
                    if (DrawVideoAdImpl.this.videoListener != null) {
                        DrawVideoAdImpl.this.videoListener.onVideoAdComplete();
                    }
                    if (DrawVideoAdImpl.this.gdtViewHolder.ad_video_time != null) {
                        DrawVideoAdImpl.this.gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                // Reports to DrawAdInfo with code 60009 and a "code:message" text. It reads
                // adInfo.slot, so adInfo must be set.
                public final void onVideoError(AdError adError) {
                    if (DrawVideoAdImpl.this.videoListener != null) {
                        DrawVideoAdImpl.this.videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    DrawAdInfo.reportError(DrawVideoAdImpl.this.adInfo.slot, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                // The load progress value is not passed on; the listener only learns that the
                // video loaded.
                public final void onVideoLoaded(int progress) {
                    if (DrawVideoAdImpl.this.videoListener != null) {
                        DrawVideoAdImpl.this.videoListener.onVideoLoad();
                    }
                }

                public final void onVideoClicked() {
                }
            });
        }
        // Attached in every pattern type. Exposure, status, error and click reporting for gdt all
        // come through here.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            // Each exposure notifies the listener with no view and type 0, records both show and
            // expose, and preloads the next draw ad for the same slot.
            public final void onADExposed() {
                RelativeLayout adInfoContainer = null;
                if (DrawVideoAdImpl.this.interactionListener != null) {
                    DrawVideoAdImpl.this.interactionListener.onAdShow(null, 0);
                }
                DrawAdInfo.onShow(DrawVideoAdImpl.this.adInfo);
                DrawAdInfo.onExpose(DrawVideoAdImpl.this.adInfo);
                DrawAdManager.getInstance().preloadDrawAdWf(DrawVideoAdImpl.this.adSlot);
                // Reads the container through the holder, which release() may already have
                // cleared. In that case the scene 3 reveal is skipped.
                if (DrawVideoAdImpl.this.gdtViewHolder != null) {
                    adInfoContainer = DrawVideoAdImpl.this.gdtViewHolder.adInfoContainer;
                }
                if (adInfoContainer != null) {
                    try {
                        // Scene 3 only. This schedules the reveal of the info bar that was hidden
                        // when the layout was built.
                        if (DrawVideoAdImpl.this.scene == 3) {
                            final RelativeLayout finalAdInfoContainer = adInfoContainer;
                            // The outer delay is 3000 ms and the inner one is 500 ms, so the bar
                            // becomes visible 3.5 seconds after exposure.
                            adInfoContainer.postDelayed(new Runnable() {
                                public final void run() {
                                    if (finalAdInfoContainer != null) {
                                        // Y goes from 1.0 to 0.0 of the bar's own height, so the bar
                                        // rises from one of its own heights below its place over
                                        // 400 ms.
                                        final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                                        translateAnimation.setDuration(400);
                                        // Visibility is set just before the animation starts, so
                                        // the bar is not shown in its final place before it slides
                                        // in.
                                        finalAdInfoContainer.postDelayed(new Runnable() {
                                            public final void run() {
                                                finalAdInfoContainer.setVisibility(View.VISIBLE);
                                                finalAdInfoContainer.startAnimation(translateAnimation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Refreshes both action labels from the app status. Any exception here is swallowed,
            // for example when the holder was cleared by release().
            public final void onADStatusChanged() {
                try {
                    if (ad.isAppAd()) {
                        // Status 1 shows the open label, and status 4 shows the download prefix
                        // with the progress percent. Statuses 8 and 16 show fixed texts, 0 and 32
                        // the download label, and any other status the landing label.
                        switch (ad.getAppStatus()) {
                            case 1:
                                DrawVideoAdImpl.this.gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                DrawVideoAdImpl.this.gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                return;
                            case 4:
                                // Builds the text from getProgress: a progress of 42 shows the
                                // prefix followed by "42%".
                                DrawVideoAdImpl.this.gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                                DrawVideoAdImpl.this.gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                                return;
                            case 8:
                                DrawVideoAdImpl.this.gdtViewHolder.ad_action.setText("安装");
                                DrawVideoAdImpl.this.gdtViewHolder.tv_video_ad_action.setText("安装");
                                return;
                            case 16:
                                DrawVideoAdImpl.this.gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                DrawVideoAdImpl.this.gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                return;
                            case 0:
                            case 32:
                                DrawVideoAdImpl.this.gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                DrawVideoAdImpl.this.gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                return;
                            default:
                                DrawVideoAdImpl.this.gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                DrawVideoAdImpl.this.gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                return;
                        }
                    }
                    // Non-app ads only reset the title-bar action label; the detail-card label
                    // keeps its text.
                    DrawVideoAdImpl.this.gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                } catch (Exception e) {
                }
            }

            // A gdt ad error is reported as a render failure with no view.
            public final void onADError(AdError adError) {
                if (DrawVideoAdImpl.this.interactionListener != null) {
                    DrawVideoAdImpl.this.interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            // Notifies the listener with no view and type 0, then records the click.
            public final void onADClicked() {
                if (DrawVideoAdImpl.this.interactionListener != null) {
                    DrawVideoAdImpl.this.interactionListener.onAdClick(null, 0);
                }
                DrawAdInfo.onClick(DrawVideoAdImpl.this.adInfo);
            }
        });
        return layout;
    }

    /**
     * Destroys only the gdt and tt feed ads; the adx and tt express ads are destroyed in
     * release(). release() nulls ttDrawFeedAd, so destroy() must run before release() for the tt
     * feed ad to be destroyed.
     */
    public final void destroy() {
        if (this.gdtAdData != null) {
            this.gdtAdData.destroy();
        }
        if (this.ttDrawFeedAd != null) {
            this.ttDrawFeedAd.destroy();
        }
    }

    public final AdInfo getAdInfo() {
        return this.adInfo;
    }

    /**
     * Whole seconds since construction, as a string. For example, 65,400 ms becomes "65" because
     * the long division truncates.
     */
    public final String getCacheTime() {
        return "" + ((System.currentTimeMillis() - this.createTime) / 1000);
    }

    /**
     * Returns "0" as a string when there is no adInfo.
     */
    public final String getCpm() {
        return this.adInfo != null ? this.adInfo.cpm : "0";
    }

    /**
     * tt feed and gdt return the view stored by setInteractionListener, or null before it runs. ks
     * asks its ad for a view bound to the current activity on every call. adx and tt express
     * return their ad's own view.
     */
    public final View getDrawView() {
        if ("adx".equalsIgnoreCase(this.source) && this.adxDrawAd != null) {
            return this.adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(this.source) && this.ttDrawFeedAd != null) {
            return this.drawView;
        }
        if ("tt".equalsIgnoreCase(this.source) && this.ttExpressAd != null) {
            return this.ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(this.source) && this.ksDrawAd != null) {
            return this.ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        // Any other source, or a gdt source whose ad is null, gives null.
        if (!"gdt".equalsIgnoreCase(this.source) || this.gdtAdData == null) {
            return null;
        }
        return this.drawView;
    }

    /**
     * adx takes the id from its ad. Every other path reads it from adInfo.
     */
    public final String getId() {
        AdInfo adInfo = null;
        if ("adx".equalsIgnoreCase(this.source) && this.adxDrawAd != null) {
            return this.adxDrawAd.getId();
        }
        // The three branches only check that the source is tt, ks or gdt and that adInfo is set.
        // An adx source with a null ad, or an unknown source, returns an empty string.
        if ("tt".equalsIgnoreCase(this.source) && this.adInfo != null) {
            adInfo = this.adInfo;
        } else if ("ks".equalsIgnoreCase(this.source) && this.adInfo != null) {
            adInfo = this.adInfo;
        } else if ("gdt".equalsIgnoreCase(this.source) && this.adInfo != null) {
            adInfo = this.adInfo;
        }
        return adInfo != null ? this.adInfo.id : "";
    }

    public final int getProType() {
        if (this.adInfo != null) {
            return this.adInfo.proType;
        }
        return -1;
    }

    public final String getSource() {
        return this.source;
    }

    /**
     * adx takes the title from its ad. tt, ks and gdt read adInfo.title, and anything else returns
     * an empty string.
     */
    public final String getTitle() {
        AdInfo adInfo = null;
        if ("adx".equalsIgnoreCase(this.source) && this.adxDrawAd != null) {
            return this.adxDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(this.source) && this.adInfo != null) {
            adInfo = this.adInfo;
        } else if ("ks".equalsIgnoreCase(this.source) && this.adInfo != null) {
            adInfo = this.adInfo;
        } else if ("gdt".equalsIgnoreCase(this.source) && this.adInfo != null) {
            adInfo = this.adInfo;
        }
        return adInfo != null ? this.adInfo.title : "";
    }

    /**
     * Returns seconds for tt, ks and gdt: adInfo.videoDuration is in milliseconds, so 15000 gives
     * 15.0. adx passes its ad's duration through unchanged, and 0.0 is returned when nothing
     * matches.
     */
    public final double getVideoDuration() {
        AdInfo adInfo = null;
        if ("adx".equalsIgnoreCase(this.source) && this.adxDrawAd != null) {
            return this.adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(this.source) && this.adInfo != null) {
            adInfo = this.adInfo;
        } else if ("ks".equalsIgnoreCase(this.source) && this.adInfo != null) {
            adInfo = this.adInfo;
        } else if ("gdt".equalsIgnoreCase(this.source) && this.adInfo != null) {
            adInfo = this.adInfo;
        }
        return adInfo != null ? this.adInfo.videoDuration / 1000.0d : 0.0d;
    }

    /**
     * Returns an empty string when there is no adInfo.
     */
    public final String getWfSort() {
        return this.adInfo == null ? "" : this.adInfo.wfSort;
    }

    /**
     * The ad is valid for adInfo.validDuration ms, or for 1,200,000 ms (20 minutes) when that
     * value is zero, negative or adInfo is null. With the default, an ad created 19 minutes ago
     * gives 1,140,000 < 1,200,000, so it is valid; at exactly 20 minutes it is not.
     */
    public final boolean isValid() {
        long validDuration = 1200000;
        if (this.adInfo != null && this.adInfo.validDuration > 0) {
            validDuration = this.adInfo.validDuration;
        }
        return System.currentTimeMillis() - this.createTime < validDuration;
    }

    /**
     * Drops the source ads, holders, view, animator, pending steps, countdown and listeners.
     * Afterwards getDrawView returns null for every source, and SDK callbacks that fire later find
     * null listeners and skip forwarding.
     */
    public final void release() {
        if (this.adxDrawAd != null) {
            this.adxDrawAd.destroy();
            this.adxDrawAd = null;
        }
        // The tt feed ad is only dropped here, not destroyed; destroy() is what calls its destroy.
        if (this.ttDrawFeedAd != null) {
            this.ttDrawFeedAd = null;
        }
        if (this.ttExpressAd != null) {
            this.ttExpressAd.destroy();
        }
        if (this.ksDrawAd != null) {
            this.ksDrawAd = null;
        }
        // Clearing the holders turns later label updates from SDK callbacks into exceptions, and
        // the surrounding try blocks swallow those.
        this.drawViewHolder = null;
        this.gdtViewHolder = null;
        this.drawView = null;
        // A cancelled animator still calls onAnimationEnd, which uses drawViewHolder, so the
        // listeners go first.
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.cancel();
            this.animator = null;
        }
        // Drops the pending button reveal and select steps, so they cannot run against the cleared
        // holder.
        this.detailHandler.removeCallbacksAndMessages(null);
        // The timer is static, so this stops whatever countdown is running, even one started by
        // another instance.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        this.interactionListener = null;
        this.videoListener = null;
        this.customItemClickListener = null;
    }

    /**
     * Starts playback or the detail animation. For tt feed ads outside scenes 1 to 3 it needs
     * drawViewHolder, so setInteractionListener must have run first. All other sources and scenes
     * do nothing here.
     */
    public final void render() {
        if ("adx".equalsIgnoreCase(this.source) && this.adxDrawAd != null) {
            // startVideo is posted to the main looper, so render() may be called from any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public final void run() {
                    DrawVideoAdImpl.this.adxDrawAd.startVideo();
                }
            });
        } else if ("tt".equalsIgnoreCase(this.source) && this.ttDrawFeedAd != null && this.scene != 1 && this.scene != 2 && this.scene != 3) {
            // Cancels any earlier animator, so repeated render() calls start the sequence over
            // instead of running two at once.
            if (this.animator != null) {
                this.animator.cancel();
                this.animator = null;
            }
            // Puts the panel back to its starting state: the button hidden and unselected, the
            // card hidden and parked 1000 px to the left, and the detail row in place.
            this.drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
            this.drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
            this.drawViewHolder.rl_ad_detail_card.setTranslationX(-1000.0f);
            this.drawViewHolder.rl_ad_detail_card.clearAnimation();
            this.drawViewHolder.ll_ad_detail.setTranslationX(0.0f);
            this.drawViewHolder.ll_ad_detail.clearAnimation();
            this.drawViewHolder.btn_video_ad_action.setSelected(false);
            // Loads the animation from resources and aims it at the detail row. Its listener
            // drives the card and button steps.
            this.animator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
            this.animator.setTarget(this.drawViewHolder.ll_ad_detail);
            this.animator.addListener(new Animator.AnimatorListener() {
                public final void onAnimationRepeat(Animator animator) {
                }

                // When the detail animation ends, the card becomes visible and slides from -1000
                // px to 0 over 300 ms.
                public final void onAnimationEnd(Animator animator) {
                    DrawVideoAdImpl.this.drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                    DrawVideoAdImpl.this.drawViewHolder.rl_ad_detail_card.animate().translationX(0.0f).setDuration(300).start();
                }

                // Counting from the start of the animation, the action button appears at 3000 ms
                // and is selected at 5000 ms, on the main thread.
                public final void onAnimationStart(Animator animator) {
                    DrawVideoAdImpl.this.detailHandler.postDelayed(new Runnable() {
                        public final void run() {
                            DrawVideoAdImpl.this.drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                        }
                    }, 3000);
                    DrawVideoAdImpl.this.detailHandler.postDelayed(new Runnable() {
                        public final void run() {
                            DrawVideoAdImpl.this.drawViewHolder.btn_video_ad_action.setSelected(true);
                        }
                    }, 5000);
                }

                public final void onAnimationCancel(Animator animator) {
                }
            });
            this.animator.start();
        }
    }

    /**
     * Replaces the metadata used by later reports and getters. createTime, and with it validity,
     * is unchanged.
     */
    public final void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Takes effect for dialogs opened after this call, because the dialog callbacks read the field
     * when they fire.
     */
    public final void setCustomItemClickListener(UnionDrawVideoAd.CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    /**
     * Builds or requests the view for the current source and reports it through onRenderSuccess.
     * It runs only while no listener is stored, so a second call does nothing. The tt feed and gdt
     * branches call the stored field directly, so they need a non-null listener.
     */
    public final void setInteractionListener(final UnionDrawVideoAd.InteractionListener listener) {
        if (this.interactionListener == null) {
            this.interactionListener = listener;
            if ("adx".equalsIgnoreCase(this.source) && this.adxDrawAd != null) {
                // Only onRenderSuccess is forwarded; show, click and failure are left empty here.
                // render() on the adx ad then produces the view.
                this.adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                    public void onAdShow(View view, int type) {
                    }

                    public void onAdClicked(View view, int type) {
                    }

                    public void onRenderSuccess(View view, float width, float height) {
                        listener.onRenderSuccess(view, width, height);
                    }

                    public void onRenderFail(View view, String msg, int code) {
                    }
                });
                this.adxDrawAd.render();
            } else if ("tt".equalsIgnoreCase(this.source) && this.ttDrawFeedAd != null) {
                final TTDrawFeedAd ad = this.ttDrawFeedAd;
                View nativeView = null;
                // Scenes 1, 2 and 3 use the tt layout with the info bar. Every other scene uses
                // the full-detail layout with the animated card that render() drives.
                if (this.scene != 1 && this.scene != 2 && this.scene != 3) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ad.setCanInterruptVideoPlay(true);
                    nativeView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    this.drawViewHolder = new DrawVideoAdViewHolder(nativeView);
                    this.drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ad.getAdView();
                    ad.setCanInterruptVideoPlay(true);
                    // Loads the icon URL into both the header icon and the card icon. Without a
                    // URL, both show the ad logo bitmap instead.
                    if (ad.getIcon() != null && ad.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ad.getIcon().getImageUrl()).into(this.drawViewHolder.iv_head_icon);
                        Glide.with(context).load(ad.getIcon().getImageUrl()).into(this.drawViewHolder.iv_app_icon);
                    } else {
                        this.drawViewHolder.iv_head_icon.setImageBitmap(ad.getAdLogo());
                        this.drawViewHolder.iv_app_icon.setImageBitmap(ad.getAdLogo());
                    }
                    // The cover is loaded only when the ad has a cover URL; otherwise the
                    // thumbnail keeps whatever the layout sets.
                    if (ad.getVideoCoverImage() != null && ad.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ad.getVideoCoverImage().getImageUrl()).into(this.drawViewHolder.img_thumb);
                    }
                    // The title and description fill both the header and the card, so they match
                    // whichever one is visible.
                    this.drawViewHolder.user_nick_name.setText(ad.getTitle());
                    this.drawViewHolder.tv_app_name.setText(ad.getTitle());
                    this.drawViewHolder.tv_desc.setText(ad.getDescription());
                    this.drawViewHolder.tv_app_desc.setText(ad.getDescription());
                    // Append the ad logo as an inline image after the description
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // Sizes the logo at 28 by 16 dp. At density 3.0 that is 84 by 48 px after
                    // dpToPx rounding.
                    drawable.setBounds(0, 0, dpToPx(context, 28.0f), dpToPx(context, 16.0f));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    // Characters 1 to 3 of " ad" are drawn as the logo image. The leading space
                    // stays as a gap after the description text.
                    SpannableString logoText = new SpannableString(" ad");
                    logoText.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    this.drawViewHolder.tv_desc.append(logoText);
                    // Clears the container first, so the SDK's view is its only child.
                    this.drawViewHolder.video_layout.removeAllViews();
                    this.drawViewHolder.video_layout.addView(adView);
                    // Sets the progress maximum in milliseconds: a 15.3 second video gives 15300,
                    // and the cast drops any fraction.
                    int maxProgress = (int) (ad.getVideoDuration() * 1000.0d);
                    this.drawViewHolder.pb_ad.setMax(maxProgress);
                    // Closing slides the card 1000 px to the left over 300 ms, then moves the
                    // detail row back to its place.
                    this.drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            DrawVideoAdImpl.this.drawViewHolder.rl_ad_detail_card.animate().translationX(-1000.0f).setDuration(300).setListener(new Animator.AnimatorListener() {
                                public final void onAnimationCancel(Animator animator) {
                                }

                                public final void onAnimationEnd(Animator animator) {
                                    // Runs only when the card really reached -1000 px. An
                                    // interrupted slide ends elsewhere and leaves the row where it
                                    // is.
                                    if (DrawVideoAdImpl.this.drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000.0f) {
                                        DrawVideoAdImpl.this.drawViewHolder.ll_ad_detail.animate().translationX(0.0f).setDuration(300).start();
                                    }
                                }

                                public final void onAnimationRepeat(Animator animator) {
                                }

                                public final void onAnimationStart(Animator animator) {
                                }
                            }).start();
                        }
                    });
                    this.drawViewHolder.tv_video_ad_action.setSelected(true);
                    // If the button text equals the view_detail string, both labels get " >"
                    // appended; otherwise the text is used as it is.
                    if (context.getResources().getString(R.string.view_detail).equals(ad.getButtonText())) {
                        this.drawViewHolder.btn_video_ad_action.setText(ad.getButtonText() + " >");
                        this.drawViewHolder.tv_video_ad_action.setText(ad.getButtonText() + " >");
                    } else {
                        this.drawViewHolder.btn_video_ad_action.setText(ad.getButtonText());
                        this.drawViewHolder.tv_video_ad_action.setText(ad.getButtonText());
                    }
                    // The container, the floating button and the card button are all click views,
                    // and creativeViews stays empty. Clicks are reported only from
                    // onAdCreativeClick, since onAdClicked is empty.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(this.drawViewHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<>();
                    clickViews.add(this.drawViewHolder.btn_video_ad_action);
                    clickViews.add(this.drawViewHolder.tv_video_ad_action);
                    ad.registerViewForInteraction(this.drawViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        public void onAdClicked(View view, TTNativeAd ad) {
                        }

                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            DrawAdInfo.onClick(DrawVideoAdImpl.this.adInfo);
                            if (DrawVideoAdImpl.this.interactionListener != null) {
                                DrawVideoAdImpl.this.interactionListener.onAdClick(view, 0);
                            }
                        }

                        // Each show notifies the listener with no view, records show and expose,
                        // and preloads the slot's next ad.
                        public void onAdShow(TTNativeAd ad) {
                            if (DrawVideoAdImpl.this.interactionListener != null) {
                                DrawVideoAdImpl.this.interactionListener.onAdShow(null, 0);
                            }
                            DrawAdInfo.onShow(DrawVideoAdImpl.this.adInfo);
                            DrawAdInfo.onExpose(DrawVideoAdImpl.this.adInfo);
                            DrawAdManager.getInstance().preloadDrawAdWf(DrawVideoAdImpl.this.adSlot);
                        }
                    });
                    // Forwards video events and reports play time, completion and errors. Unlike
                    // the scene 1 to 3 listener, it runs no countdown.
                    ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        public void onProgressUpdate(long total, long current) {
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onProgressUpdate(total, current);
                            }
                        }

                        public void onVideoAdComplete(TTFeedAd ad) {
                            DrawAdInfo.onVideoComplete(DrawVideoAdImpl.this.adInfo);
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoAdComplete();
                            }
                        }

                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoAdContinuePlay();
                            }
                        }

                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports the span since the last start as play time, then zeroes the
                            // start.
                            DrawAdInfo.reportPlayTime(DrawVideoAdImpl.this.adInfo, System.currentTimeMillis() - DrawVideoAdImpl.this.videoStartTime);
                            DrawVideoAdImpl.this.videoStartTime = 0;
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoAdPaused();
                            }
                        }

                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            DrawVideoAdImpl.this.videoStartTime = System.currentTimeMillis();
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoAdStartPlay();
                            }
                        }

                        public void onVideoError(int errorCode, int extraCode) {
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoError(errorCode, extraCode);
                            }
                            // Reported with code 60009 and "errorCode:extraCode"; adInfo must be
                            // set because its slot is read.
                            DrawAdInfo.reportError(DrawVideoAdImpl.this.adInfo.slot, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        public void onVideoLoad(TTFeedAd ad) {
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoLoad();
                            }
                        }
                    });
                    // Interaction type 4 is the case that also gets the download label and the
                    // confirm dialog. Only that case gets this download listener.
                    if (ad.getInteractionType() == 4) {
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            // Flags kept per listener. onDownloadActive carries progress and can
                            // fire many times, so start and finish are each reported once per ad.
                            private boolean activeReported;
                            private boolean finishedReported;

                            public void onIdle() {
                            }

                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!this.activeReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    DrawAdInfo.onDownloadStart(DrawVideoAdImpl.this.adInfo);
                                    this.activeReported = true;
                                }
                            }

                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!this.finishedReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    DrawAdInfo.onDownloadFinish(DrawVideoAdImpl.this.adInfo);
                                    if (DrawVideoAdImpl.this.adInfo != null) {
                                        // The install path comes from adInfo.downloadUrl, not from
                                        // the fileName the SDK passes. With a null adInfo, nothing
                                        // is installed but the flag is still set.
                                        String filePath = DrawVideoAdImpl.this.adInfo.downloadUrl;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + filePath);
                                        DownloadInstaller.install(filePath, DrawVideoAdImpl.this.adInfo);
                                    }
                                    this.finishedReported = true;
                                }
                            }

                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                } else {
                    // The scene 1 to 3 branch uses the same context source but a separate layout
                    // and holder, and it reveals the info bar the same way the gdt path does.
                    Context context = AdUnionTool.getAdTool().getContext();
                    this.ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    nativeView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    this.ttViewHolder = new TTDrawVideoAdViewHolder(nativeView);
                    // Scene 3 starts with the info bar hidden, and onAdShow reveals it later.
                    // Scenes 1 and 2 show it at once.
                    if (this.scene == 3) {
                        this.ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        this.ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    this.ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View view = this.ttDrawFeedAd.getAdView();
                    this.ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    if (this.ttDrawFeedAd.getVideoCoverImage() != null && this.ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(this.ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(this.ttViewHolder.img_thumb);
                    }
                    this.ttViewHolder.ad_title.setText(this.ttDrawFeedAd.getTitle());
                    // Interaction type 4 gets the download label and anything else the landing
                    // label. No status listener updates this text afterwards.
                    this.ttViewHolder.ad_action.setText(this.ttDrawFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    // Scene 1 shows the reward text, and the time label only when the countdown
                    // will run. Scenes 2 and 3 show the title with no time label.
                    if (this.scene == 1) {
                        if (this.adInfo == null || this.adInfo.videoDuration <= 0.0d) {
                            this.ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        } else {
                            this.ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        }
                        this.ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        this.ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        this.ttViewHolder.tv_ad_desc.setText(this.ttDrawFeedAd.getTitle());
                    }
                    // The container and the action button are always click views. The title joins
                    // them only for non-download ads, because download ads send the title to the
                    // confirm dialog.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(this.ttViewHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<>();
                    if (this.ttDrawFeedAd.getInteractionType() == 4) {
                        this.ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View v) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    public final void onCancel() {
                                        if (DrawVideoAdImpl.this.customItemClickListener != null) {
                                            DrawVideoAdImpl.this.customItemClickListener.onCancel();
                                        }
                                    }

                                    public final void onDownload() {
                                        // Confirming clicks layoutAction, which is registered
                                        // below as a click view, so the SDK starts the download.
                                        DrawVideoAdImpl.this.ttViewHolder.layoutAction.performClick();
                                        if (DrawVideoAdImpl.this.customItemClickListener != null) {
                                            DrawVideoAdImpl.this.customItemClickListener.onDownload();
                                        }
                                    }
                                }, DrawVideoAdImpl.this.adInfo);
                                if (DrawVideoAdImpl.this.customItemClickListener != null) {
                                    // Passes the interaction type with every title tap, even when
                                    // the dialog ends up not being shown.
                                    DrawVideoAdImpl.this.customItemClickListener.onTitleClick(ad.getInteractionType());
                                }
                                // The dialog is shown only over a live current activity that is
                                // neither destroyed nor finishing.
                                if (!(UnionActivityUtils.getInstance().getCurrentActivity() == null || UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() || UnionActivityUtils.getInstance().getCurrentActivity().isFinishing())) {
                                    dialog.show();
                                }
                            }
                        });
                    } else {
                        clickViews.add(this.ttViewHolder.layoutTitle);
                    }
                    clickViews.add(this.ttViewHolder.layoutAction);
                    this.ttDrawFeedAd.registerViewForInteraction(this.ttViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            DrawAdInfo.onClick(DrawVideoAdImpl.this.adInfo);
                            if (DrawVideoAdImpl.this.interactionListener != null) {
                                DrawVideoAdImpl.this.interactionListener.onAdClick(view, 0);
                            }
                        }

                        public void onAdClicked(View view, TTNativeAd ad) {
                        }

                        // Reports show and expose, preloads the slot's next ad, and for scene 3
                        // schedules the info bar reveal.
                        public void onAdShow(TTNativeAd ad) {
                            RelativeLayout adInfoContainer = null;
                            if (DrawVideoAdImpl.this.interactionListener != null) {
                                DrawVideoAdImpl.this.interactionListener.onAdShow(null, 0);
                            }
                            DrawAdInfo.onShow(DrawVideoAdImpl.this.adInfo);
                            DrawAdInfo.onExpose(DrawVideoAdImpl.this.adInfo);
                            DrawAdManager.getInstance().preloadDrawAdWf(DrawVideoAdImpl.this.adSlot);
                            if (DrawVideoAdImpl.this.ttViewHolder != null) {
                                adInfoContainer = DrawVideoAdImpl.this.ttViewHolder.adInfoContainer;
                            }
                            if (adInfoContainer != null) {
                                try {
                                    // Scene 3 only: the bar becomes visible 3000 + 500 = 3500 ms
                                    // after the show callback.
                                    if (DrawVideoAdImpl.this.scene == 3) {
                                        final RelativeLayout finalAdInfoContainer = adInfoContainer;
                                        adInfoContainer.postDelayed(new Runnable() {
                                            public final void run() {
                                                if (finalAdInfoContainer != null) {
                                                    // Y goes from 1.0 to 0.0 of the bar's own height.
                                                    // The bar slides up into place over 400 ms.
                                                    final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                                                    translateAnimation.setDuration(400);
                                                    finalAdInfoContainer.postDelayed(new Runnable() {
                                                        public final void run() {
                                                            finalAdInfoContainer.setVisibility(View.VISIBLE);
                                                            finalAdInfoContainer.startAnimation(translateAnimation);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }, 3000);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                    this.ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            DrawVideoAdImpl.this.videoStartTime = System.currentTimeMillis();
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoAdStartPlay();
                            }
                            // Runs the shared countdown only in scene 1 with a positive
                            // videoDuration, replacing any timer already running.
                            if (DrawVideoAdImpl.this.scene == 1 && DrawVideoAdImpl.this.adInfo != null && DrawVideoAdImpl.this.adInfo.videoDuration > 0.0d) {
                                if (DrawVideoAdImpl.countDownTimer != null) {
                                    DrawVideoAdImpl.countDownTimer.cancel();
                                    DrawVideoAdImpl.countDownTimer = null;
                                }
                                // Truncates the millisecond duration, so 15000.7 starts the timer
                                // at 15000.
                                DrawVideoAdImpl.this.remainingDuration = (long) DrawVideoAdImpl.this.adInfo.videoDuration;
                                DrawVideoAdImpl.countDownTimer = new CountDownTimer(DrawVideoAdImpl.this.remainingDuration, 1000) {
                                    public final void onFinish() {
                                    }

                                    // Stores the time left and writes whole seconds into the tt
                                    // label. 9800 ms shows "9s".
                                    public final void onTick(long downTime) {
                                        try {
                                            DrawVideoAdImpl.this.remainingDuration = downTime;
                                            if (downTime < 0) {
                                                DrawVideoAdImpl.this.ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                DrawVideoAdImpl.this.ttViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                            }
                                        } catch (Exception e) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + downTime);
                                    }
                                };
                                DrawVideoAdImpl.countDownTimer.start();
                            }
                        }

                        // Reports play time and cancels the timer. onVideoAdContinuePlay below
                        // only forwards the event and starts no new timer.
                        public void onVideoAdPaused(TTFeedAd ad) {
                            DrawAdInfo.reportPlayTime(DrawVideoAdImpl.this.adInfo, System.currentTimeMillis() - DrawVideoAdImpl.this.videoStartTime);
                            DrawVideoAdImpl.this.videoStartTime = 0;
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoAdPaused();
                            }
                            if (DrawVideoAdImpl.countDownTimer != null) {
                                DrawVideoAdImpl.countDownTimer.cancel();
                            }
                        }

                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoAdContinuePlay();
                            }
                        }

                        public void onProgressUpdate(long total, long current) {
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onProgressUpdate(total, current);
                            }
                        }

                        public void onVideoAdComplete(TTFeedAd ad) {
                            DrawAdInfo.onVideoComplete(DrawVideoAdImpl.this.adInfo);
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoAdComplete();
                            }
                        }

                        public void onVideoError(int errorCode, int extraCode) {
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoError(errorCode, extraCode);
                            }
                            // Reported with code 60009 and "errorCode:extraCode". The slot is read
                            // from adInfo.
                            DrawAdInfo.reportError(DrawVideoAdImpl.this.adInfo.slot, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        public void onVideoLoad(TTFeedAd ad) {
                            if (DrawVideoAdImpl.this.videoListener != null) {
                                DrawVideoAdImpl.this.videoListener.onVideoLoad();
                            }
                        }
                    });
                    // Download reporting and install handling, as in the other tt branch, only for
                    // interaction type 4.
                    if (this.ttDrawFeedAd.getInteractionType() == 4) {
                        this.ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean activeReported;
                            private boolean finishedReported;

                            public void onIdle() {
                            }

                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!this.activeReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    DrawAdInfo.onDownloadStart(DrawVideoAdImpl.this.adInfo);
                                    this.activeReported = true;
                                }
                            }

                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!this.finishedReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    DrawAdInfo.onDownloadFinish(DrawVideoAdImpl.this.adInfo);
                                    if (DrawVideoAdImpl.this.adInfo != null) {
                                        String filePath = DrawVideoAdImpl.this.adInfo.downloadUrl;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + filePath);
                                        DownloadInstaller.install(filePath, DrawVideoAdImpl.this.adInfo);
                                    }
                                    this.finishedReported = true;
                                }
                            }

                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                    // Clears the container first, so the SDK's video view is its only child.
                    this.ttViewHolder.video_layout.removeAllViews();
                    this.ttViewHolder.video_layout.addView(view);
                }
                // Both tt feed layouts end here: the built view is stored for getDrawView and
                // reported with size 0 by 0.
                this.drawView = nativeView;
                this.interactionListener.onRenderSuccess(this.drawView, 0.0f, 0.0f);
            } else if ("gdt".equalsIgnoreCase(this.source) && this.gdtAdData != null) {
                // createGdtView returns null only for a null ad, which this branch already
                // excludes. Its view is stored and reported with size 0 by 0.
                this.drawView = createGdtView(this.gdtAdData);
                this.interactionListener.onRenderSuccess(this.drawView, 0.0f, 0.0f);
            } else if ("tt".equalsIgnoreCase(this.source) && this.ttExpressAd != null) {
                // Express ads render through the tt SDK. Size and view come from its
                // onRenderSuccess, so the result is not reported here.
                this.ttExpressAd.setCanInterruptVideoPlay(true);
                // Forwards the SDK's view and type for show and click. Show also records show and
                // expose and preloads the slot's next ad, and click records the click.
                this.ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    public void onAdShow(View view, int type) {
                        if (DrawVideoAdImpl.this.interactionListener != null) {
                            DrawVideoAdImpl.this.interactionListener.onAdShow(view, type);
                        }
                        DrawAdInfo.onShow(DrawVideoAdImpl.this.adInfo);
                        DrawAdInfo.onExpose(DrawVideoAdImpl.this.adInfo);
                        DrawAdManager.getInstance().preloadDrawAdWf(DrawVideoAdImpl.this.adSlot);
                    }

                    public void onAdClicked(View view, int type) {
                        if (DrawVideoAdImpl.this.interactionListener != null) {
                            DrawVideoAdImpl.this.interactionListener.onAdClick(view, type);
                        }
                        DrawAdInfo.onClick(DrawVideoAdImpl.this.adInfo);
                    }

                    // The SDK supplies the measured width and height, unlike the native branches,
                    // which report 0 by 0.
                    public void onRenderSuccess(View view, float width, float height) {
                        if (DrawVideoAdImpl.this.interactionListener != null) {
                            DrawVideoAdImpl.this.interactionListener.onRenderSuccess(view, width, height);
                        }
                    }

                    public void onRenderFail(View view, String msg, int code) {
                        if (DrawVideoAdImpl.this.interactionListener != null) {
                            DrawVideoAdImpl.this.interactionListener.onRenderFail(view, msg, code);
                        }
                    }
                });
                // Forwards video events and reports play time, completion and errors. No countdown
                // runs for express ads.
                this.ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    public void onVideoAdStartPlay() {
                        DrawVideoAdImpl.this.videoStartTime = System.currentTimeMillis();
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            DrawVideoAdImpl.this.videoListener.onVideoAdStartPlay();
                        }
                    }

                    public void onVideoAdPaused() {
                        DrawAdInfo.reportPlayTime(DrawVideoAdImpl.this.adInfo, System.currentTimeMillis() - DrawVideoAdImpl.this.videoStartTime);
                        DrawVideoAdImpl.this.videoStartTime = 0;
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            DrawVideoAdImpl.this.videoListener.onVideoAdPaused();
                        }
                    }

                    public void onVideoAdContinuePlay() {
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            DrawVideoAdImpl.this.videoListener.onVideoAdContinuePlay();
                        }
                    }

                    public void onVideoAdComplete() {
                        DrawAdInfo.onVideoComplete(DrawVideoAdImpl.this.adInfo);
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            DrawVideoAdImpl.this.videoListener.onVideoAdComplete();
                        }
                    }

                    public void onClickRetry() {
                    }

                    public void onVideoError(int errorCode, int extraCode) {
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            DrawVideoAdImpl.this.videoListener.onVideoError(errorCode, extraCode);
                        }
                        DrawAdInfo.reportError(DrawVideoAdImpl.this.adInfo.slot, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    public void onVideoLoad() {
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            DrawVideoAdImpl.this.videoListener.onVideoLoad();
                        }
                    }

                    public void onProgressUpdate(long total, long current) {
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            DrawVideoAdImpl.this.videoListener.onProgressUpdate(total, current);
                        }
                    }
                });
                // Adds the download listener only for interaction type 4, with separate log texts
                // for the express form.
                if (this.ttExpressAd.getInteractionType() == 4) {
                    this.ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean activeReported;
                        private boolean finishedReported;

                        public void onIdle() {
                        }

                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!this.activeReported) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
                                DrawAdInfo.onDownloadStart(DrawVideoAdImpl.this.adInfo);
                                this.activeReported = true;
                            }
                        }

                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");
                        }

                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!this.finishedReported) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
                                DrawAdInfo.onDownloadFinish(DrawVideoAdImpl.this.adInfo);
                                if (DrawVideoAdImpl.this.adInfo != null) {
                                    String filePath = DrawVideoAdImpl.this.adInfo.downloadUrl;
                                    Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) " + filePath);
                                    DownloadInstaller.install(filePath, DrawVideoAdImpl.this.adInfo);
                                }
                                this.finishedReported = true;
                            }
                        }

                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
                // Starts the SDK render. The result arrives later through onRenderSuccess or
                // onRenderFail above.
                this.ttExpressAd.render();
            } else if ("ks".equalsIgnoreCase(this.source) && this.ksDrawAd != null) {
                // ks reports success at once through the passed listener, using the screen width
                // in dp and the height from UIUtils. The view comes from the ad for the current
                // activity, and the interaction listener is attached after that.
                if (listener != null) {
                    float viewWidth = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                    float viewHeight = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                    listener.onRenderSuccess(this.ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), viewWidth, viewHeight);
                }
                // Clicks and shows are reported with no view and type 0, in the same way as the
                // gdt path.
                this.ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    public final void onAdClicked() {
                        if (DrawVideoAdImpl.this.interactionListener != null) {
                            DrawVideoAdImpl.this.interactionListener.onAdClick(null, 0);
                        }
                        DrawAdInfo.onClick(DrawVideoAdImpl.this.adInfo);
                    }

                    // Each show records show and expose, then preloads the slot's next ad.
                    public final void onAdShow() {
                        if (DrawVideoAdImpl.this.interactionListener != null) {
                            DrawVideoAdImpl.this.interactionListener.onAdShow(null, 0);
                        }
                        DrawAdInfo.onShow(DrawVideoAdImpl.this.adInfo);
                        DrawAdInfo.onExpose(DrawVideoAdImpl.this.adInfo);
                        DrawAdManager.getInstance().preloadDrawAdWf(DrawVideoAdImpl.this.adSlot);
                    }

                    public final void onVideoPlayStart() {
                        DrawVideoAdImpl.this.videoStartTime = System.currentTimeMillis();
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            DrawVideoAdImpl.this.videoListener.onVideoAdStartPlay();
                        }
                        BLogger.d("UAD_LOG", "onVideoPlayStart");
                        // The countdown runs only in scene 1 with a positive videoDuration, and
                        // any earlier shared timer is cancelled first.
                        if (DrawVideoAdImpl.this.scene == 1 && DrawVideoAdImpl.this.adInfo != null && DrawVideoAdImpl.this.adInfo.videoDuration > 0.0d) {
                            if (DrawVideoAdImpl.countDownTimer != null) {
                                DrawVideoAdImpl.countDownTimer.cancel();
                                DrawVideoAdImpl.countDownTimer = null;
                            }
                            DrawVideoAdImpl.this.remainingDuration = (long) DrawVideoAdImpl.this.adInfo.videoDuration;
                            DrawVideoAdImpl.countDownTimer = new CountDownTimer(DrawVideoAdImpl.this.remainingDuration, 1000) {
                                public final void onFinish() {
                                }

                                // Stores the time left on every tick. A failed label update is
                                // swallowed, so the stored value still advances.
                                public final void onTick(long downTime) {
                                    try {
                                        DrawVideoAdImpl.this.remainingDuration = downTime;
                                        if (downTime < 0) {
                                            DrawVideoAdImpl.this.ksViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            DrawVideoAdImpl.this.ksViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                        }
                                    } catch (Exception e) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + downTime);
                                }
                            };
                            DrawVideoAdImpl.countDownTimer.start();
                        }
                    }

                    // Reports play time since the start, zeroes it, and cancels the timer while
                    // keeping remainingDuration for a resume.
                    public final void onVideoPlayPause() {
                        BLogger.d("UAD_LOG", "onVideoPlayPause");
                        DrawAdInfo.reportPlayTime(DrawVideoAdImpl.this.adInfo, System.currentTimeMillis() - DrawVideoAdImpl.this.videoStartTime);
                        DrawVideoAdImpl.this.videoStartTime = 0;
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            DrawVideoAdImpl.this.videoListener.onVideoAdPaused();
                        }
                        if (DrawVideoAdImpl.countDownTimer != null) {
                            DrawVideoAdImpl.countDownTimer.cancel();
                        }
                    }

                    public final void onVideoPlayError() {
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            // The ks callback gives no error detail, so fixed 403 codes go to both
                            // the listener and the report.
                            DrawVideoAdImpl.this.videoListener.onVideoError(403, 403);
                        }
                        DrawAdInfo.reportError(DrawVideoAdImpl.this.adInfo.slot, "ks", 60009, "403:403");
                    }

                    // Records completion and then notifies the listener. The label is not reset
                    // here, so it keeps the last tick's text.
                    public final void onVideoPlayEnd() {
                        DrawAdInfo.onVideoComplete(DrawVideoAdImpl.this.adInfo);
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            DrawVideoAdImpl.this.videoListener.onVideoAdComplete();
                        }
                    }

                    public final void onVideoPlayResume() {
                        BLogger.d("UAD_LOG", "onVideoPlayResume");
                        if (DrawVideoAdImpl.this.videoListener != null) {
                            DrawVideoAdImpl.this.videoListener.onVideoAdContinuePlay();
                        }
                        // Resumes only in scene 1 with time left, restarting from
                        // remainingDuration. For example, a pause at 9400 ms resumes counting from
                        // 9400.
                        if (DrawVideoAdImpl.this.scene == 1 && DrawVideoAdImpl.this.adInfo != null && DrawVideoAdImpl.this.remainingDuration > 0) {
                            if (DrawVideoAdImpl.countDownTimer != null) {
                                DrawVideoAdImpl.countDownTimer.cancel();
                                DrawVideoAdImpl.countDownTimer = null;
                            }
                            DrawVideoAdImpl.countDownTimer = new CountDownTimer(DrawVideoAdImpl.this.remainingDuration, 1000) {
                                public final void onFinish() {
                                }

                                public final void onTick(long downTime) {
                                    try {
                                        DrawVideoAdImpl.this.remainingDuration = downTime;
                                        if (downTime < 0) {
                                            DrawVideoAdImpl.this.ksViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            DrawVideoAdImpl.this.ksViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                        }
                                    } catch (Exception e) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + downTime);
                                }
                            };
                            DrawVideoAdImpl.countDownTimer.start();
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces the listener for all later video events. Passing null stops forwarding, but
     * reporting continues.
     */
    public final void setVideoListener(UnionDrawVideoAd.VideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * Returns adInfo.source, which need not match the constructor's tag that getSource returns.
     * Returns null when there is no adInfo.
     */
    public final String source() {
        return this.adInfo != null ? this.adInfo.source : null;
    }
}
