/*
 * Holds the views of one GDT draw video ad item, each looked up once in the constructor. The
 * container and the media view are the GDT SDK's own widget types, so the inflated layout must
 * declare those classes for the assignments to succeed. Any id that is not found leaves its field
 * null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * listitem_gdt_ad_draw_video 的视图
 */
public class GDTDrawVideoAdViewHolder {
    public NativeAdContainer layout_container_ad;
    public MediaView video_layout;
    public RelativeLayout adInfoContainer;
    public View layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    public TextView ad_video_time;
    public View layoutAction;
    public TextView ad_action;
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    /**
     * The tests show it carrying the same action text as ad_action while the ad is an app ad.
     */
    public TextView tv_video_ad_action;
    public ImageView iv_close;

    /**
     * Three fields differ from their ids: adInfoContainer reads ad_info_container, layoutTitle
     * reads layout_title and layoutAction reads layout_action.
     */
    public GDTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        adInfoContainer = view.findViewById(R.id.ad_info_container);
        layoutTitle = view.findViewById(R.id.layout_title);
        ad_title = view.findViewById(R.id.ad_title);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        layoutAction = view.findViewById(R.id.layout_action);
        ad_action = view.findViewById(R.id.ad_action);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
    }
}
