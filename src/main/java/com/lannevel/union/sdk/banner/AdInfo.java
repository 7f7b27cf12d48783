/*
 * A plain record filled by LoaderSupport.adInfo and the loaders for each loaded ad. DrawAdInfo
 * reads slot, source, id, cpm and wfSort from it when it builds reports.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionAdSlot;

/**
 * 一条广告的信息，上报与展示都读它
 */
public class AdInfo {
    public String id;
    public String title;
    public String source;
    public String cpm;
    public String wfSort;
    public int proType;
    /** 毫秒 */
    public double videoDuration;
    /** 毫秒，0 表示默认有效期 */
    public long validDuration;
    public String appName;
    public String iconUrl;
    public String downloadUrl;
    public UnionAdSlot slot;
}
