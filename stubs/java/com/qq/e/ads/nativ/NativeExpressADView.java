/* Stand-in for the GDT ad SDK (not served by any registry): one native express ad, a plain
 * FrameLayout holding a grey label. render() reports onRenderSuccess + onADExposure. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.compliance.DownloadConfirmListener;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;
    private DownloadConfirmListener downloadConfirmListener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener l) {
        super(context);
        listener = l;
        addView(GdtStandIn.label(context, "广告（替身）"));
    }

    public void render() {
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(NativeExpressADView.this);
                    listener.onADExposure(NativeExpressADView.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {
        downloadConfirmListener = l;
    }
}
