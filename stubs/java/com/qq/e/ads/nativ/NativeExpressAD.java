/* Stand-in for the GDT ad SDK (not served by any registry): native express ad loader. loadAD
 * answers onNoAD on the main thread; with GdtStandIn.fill it delivers plain view ads instead. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Unlike the real GDT SDK, no request is made and the ADSize and posId are ignored; with
     * GdtStandIn.fill exactly count plain label views are delivered.
     */
    public void loadAD(final int count) {
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!GdtStandIn.fill) {
                    listener.onNoAD(GdtStandIn.noAd());
                    return;
                }
                List<NativeExpressADView> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeExpressADView(context, listener));
                }
                listener.onADLoaded(ads);
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }
}
