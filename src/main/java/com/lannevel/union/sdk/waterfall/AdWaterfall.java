/*
 * Contract for per-format ad waterfalls: loadWaterfall advances one tier, loadAd loads from a
 * named platform directly, and isExhausted and shouldRetry report whether further attempts remain
 * or are allowed.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * 广告加载接口
 */
public interface AdWaterfall {

    /**
     * load开始
     */
    void onLoadStart();

    /**
     * load失败
     */
    void onLoadFailed(String msg);

    /**
     * load成功
     */
    void onLoadSuccess(Object ad);

    void loadWaterfall(String sspId);

    void loadAd(String interfacePlateform, String feedPlateform);

    void onRewardVerify(List<String> params, UnionRewardVideoAd unionRewardVideoAd);

    /**
     * @return true 可以重试，false不能重试。
     */
    boolean shouldRetry(int code, String msg);

    boolean isExhausted();
}
