// Stand-in for the GDT ad SDK's self-rendered ad loader; loadData answers as Answer.post says.
package com.qq.e.ads.nativ;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Answer;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    public interface NativeADUnifiedListener {
        void onADLoaded(List<NativeUnifiedADData> ads);

        void onNoAD(AdError error);
    }

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Makes ads locally, at least one for any count, where the GDT SDK fetches them over the
     * network.
     */
    public void loadData(int count) {
        Answer.post(posId, () -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(count, 1); i++) {
                ads.add(new NativeUnifiedADData(posId + "-" + i, "gdt draw " + posId + " #" + i));
            }
            listener.onADLoaded(ads);
        }, listener::onNoAD);
    }
}
