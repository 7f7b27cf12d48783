/*
 * Holds the callback a feed load ends in: the ad views a tier returned, or an error.
 */
package com.lannevel.union.sdk;

import android.view.View;

import java.util.List;

/**
 * 信息流广告
 */
public interface UnionFeedAd {

    interface UnionFeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<View> adViews);
    }
}
