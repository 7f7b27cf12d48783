/*
 * Holds the views of one tt draw video ad item, each looked up once under the given root; ids
 * missing from the layout leave their fields null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * listitem_tt_ad_draw_video 的视图
 */
public class TTDrawVideoAdViewHolder {
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public RelativeLayout adInfoContainer;
    public View layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    /**
     * Shows the countdown as whole seconds, such as "12s" after three seconds of a 15000 ms video.
     */
    public TextView ad_video_time;
    public View layoutAction;
    public TextView ad_action;

    /**
     * adInfoContainer, layoutTitle and layoutAction read ad_info_container, layout_title and
     * layout_action, not ids named after the fields.
     */
    public TTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        adInfoContainer = view.findViewById(R.id.ad_info_container);
        layoutTitle = view.findViewById(R.id.layout_title);
        ad_title = view.findViewById(R.id.ad_title);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        layoutAction = view.findViewById(R.id.layout_action);
        ad_action = view.findViewById(R.id.ad_action);
    }
}
