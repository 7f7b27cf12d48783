// Stand-in for the GDT ad SDK's express (template) feed loader; loadAD answers as Answer.post says,
// with one ad view for each ad asked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Answer;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADLoaded(List<View> adViews);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        Answer.post(posId, () -> {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < Math.max(count, 1); i++) {
                views.add(new FrameLayout(context));
            }
            listener.onADLoaded(views);
        }, listener::onNoAD);
    }
}
