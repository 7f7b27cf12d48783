// Stand-in for the adx SDK's draw video ad: holds its data and view, answers render() with render success.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class LiquidDrawVideoAd {

    public interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    private final String id;
    private final String title;
    private final double duration;
    private View view;
    private InteractionListener listener;
    private boolean playing;

    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.view = new FrameLayout(context);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, 0, 0);
        }
    }

    public void startVideo() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void destroy() {
        playing = false;
        view = null;
    }
}
