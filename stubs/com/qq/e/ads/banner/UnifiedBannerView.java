// Stand-in for the GDT ad SDK's banner: the banner view itself; loadAD answers as Answer.post says.
package com.qq.e.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Answer;

public class UnifiedBannerView extends FrameLayout {

    public interface UnifiedBannerADListener {
        void onNoAD(AdError error);

        void onADReceive();
    }

    private final String posId;

    public UnifiedBannerView(Context context, String appId, String posId) {
        super(context);
        this.posId = posId;
    }

    public void loadAD(UnifiedBannerADListener listener) {
        Answer.post(posId, listener::onADReceive, listener::onNoAD);
    }
}
