// Stand-in for the GDT ad SDK's self-rendered ad loader. loadData answers on the main thread: ads when
// the position id is not empty, else a no-fill error.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    public static final int NO_FILL = 5004;

    public interface NativeADUnifiedListener {
        void onADLoaded(List<NativeUnifiedADData> ads);

        void onNoAD(AdError error);
    }

    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(NO_FILL, "no ad: empty position id"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(count, 1); i++) {
                ads.add(new NativeUnifiedADData(posId + "-" + i, "gdt draw " + posId + " #" + i));
            }
            listener.onADLoaded(ads);
        });
    }
}
