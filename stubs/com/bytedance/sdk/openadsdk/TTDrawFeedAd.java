// Stand-in for the TT ad SDK's self-rendered draw video ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {

    public boolean canInterruptVideoPlay;

    public TTDrawFeedAd(Context context, String id, String title) {
        super(context, id, title);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }
}
