/*
 * Holds one countdown text view; no code here assigns it, so it starts null.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * 快手 draw 广告的视图：倒计时文字
 */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
