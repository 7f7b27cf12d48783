// Stand-in for the TT ad SDK's express (template) ad: keeps its listeners; render() answers
// onRenderSuccess with its view, or onRenderFail once renderFailure is set.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public String id;
    public String title;
    public int interactionType = 3;
    /** Set to make render() fail with this message. */
    public String renderFailure;
    public boolean destroyed;
    public ExpressAdInteractionListener interactionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;
    private final View expressView;

    public TTNativeExpressAd(Context context, String id, String title) {
        this.id = id;
        this.title = title;
        expressView = new FrameLayout(context);
    }

    public View getExpressAdView() {
        return expressView;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Empty here, so the setting has no effect, unlike the SDK, where it decides whether a tap can
     * pause the video.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
        expressView.setOnClickListener(v -> listener.onAdClicked(v, interactionType));
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void render() {
        if (interactionListener == null) {
            return;
        }
        if (renderFailure != null) {
            interactionListener.onRenderFail(expressView, renderFailure, 107);
        } else {
            // Answers at once inside render(), unlike the SDK, which renders asynchronously; the
            // view's size is 0 by 0 until it is laid out.
            interactionListener.onRenderSuccess(expressView, expressView.getWidth(), expressView.getHeight());
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
