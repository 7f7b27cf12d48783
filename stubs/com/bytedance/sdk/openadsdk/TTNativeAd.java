// Stand-in for the TT ad SDK's self-rendered ad: holds the ad's data and the listeners it is given.
// Registered click views call onAdCreativeClick; the SDK's other events are fired through the kept listeners.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /** 4: the ad downloads an app; 3: it opens a landing page. */
    public int interactionType = 3;
    public String id;
    public String title;
    public String description;
    public String buttonText;
    public String appName;
    public String downloadUrl;
    public TTImage icon;
    public TTImage videoCoverImage;
    public AdInteractionListener interactionListener;
    public TTAppDownloadListener downloadListener;
    public boolean destroyed;

    public TTNativeAd(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public TTImage getIcon() {
        return icon;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public Bitmap getAdLogo() {
        return Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        this.interactionListener = listener;
        // Click views fire onAdCreativeClick here just as creative views do, while the SDK fires
        // onAdClicked for them; onAdShow is never called.
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
