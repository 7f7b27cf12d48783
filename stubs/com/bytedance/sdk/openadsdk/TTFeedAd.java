// Stand-in for the TT ad SDK's feed ad: a self-rendered ad with a video view and video callbacks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTFeedAd extends TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long total, long current);

        void onVideoAdComplete(TTFeedAd ad);
    }

    /** Seconds. */
    public double videoDuration;
    public VideoAdListener videoAdListener;
    private final View adView;

    public TTFeedAd(Context context, String id, String title) {
        super(id, title);
        // A blank FrameLayout that plays nothing, unlike the SDK's ad view, which shows the ad's
        // video.
        adView = new FrameLayout(context);
    }

    public View getAdView() {
        return adView;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }
}
