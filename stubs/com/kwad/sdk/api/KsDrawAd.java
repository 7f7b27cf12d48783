// Stand-in for the KS ad SDK's draw video ad: holds its data and view and keeps its listener so that
// the SDK's events can be fired through it; a click on its view reaches onAdClicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public String id;
    public String title;
    /** Milliseconds. */
    public long videoDuration;
    public AdInteractionListener interactionListener;
    private View drawView;

    public KsDrawAd(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            // A blank FrameLayout with no video, unlike the SDK's draw view; show and playback
            // events never fire on their own here.
            drawView = new FrameLayout(context);
            drawView.setOnClickListener(v -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            });
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }
}
