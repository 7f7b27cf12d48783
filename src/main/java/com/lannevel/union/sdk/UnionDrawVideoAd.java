/*
 * Contract for one loaded draw video ad; the loaders put a DrawVideoAdImpl around each platform ad
 * object and hand these out as this type. Callers take the view, register interaction, video and
 * custom-item listeners, then call render, as the example does.
 */
package com.lannevel.union.sdk;

import android.view.View;

import java.util.List;

/**
 * Draw 视频流广告
 */
public interface UnionDrawVideoAd {

    void destroy();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    /**
     * DrawAdManager.getDrawAd throws away a preloaded ad when this returns false.
     */
    boolean isValid();

    void release();

    void render();

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long total, long current);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onCancel();

        void onDownload();
    }

    interface UnionDrawVideoAdListener {
        void onError(int code, String msg);

        /**
         * Called once per successful tier with every ad the platform returned; the loader builds a
         * fresh list for each load.
         */
        void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads);
    }
}
