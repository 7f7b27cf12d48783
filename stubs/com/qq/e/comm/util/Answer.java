// Stand-in helper shared by the GDT stand-in loaders: answers a request on the main thread, an ad when
// the position id is not empty, else a no-fill error.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class Answer {

    public static final int NO_FILL = 5004;

    public interface NoAd {
        void onNoAD(AdError error);
    }

    /**
     * Fill depends only on whether posId is empty; the GDT SDK requests ads from its servers.
     */
    public static void post(String posId, Runnable fill, NoAd noAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                noAd.onNoAD(new AdError(NO_FILL, "no ad: empty position id"));
            } else {
                fill.run();
            }
        });
    }
}
