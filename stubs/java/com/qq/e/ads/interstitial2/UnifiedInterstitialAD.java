/* Stand-in for the GDT ad SDK (not served by any registry): interstitial ad. loadAD answers onNoAD
 * on the main thread; with GdtStandIn.fill it reports onADReceive + onRenderSuccess, and show()
 * opens a dialog holding a plain view (closing it reports onADClosed). */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private UnifiedInterstitialADListener listener;
    private DownloadConfirmListener downloadConfirmListener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map params) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Unlike the real GDT SDK, nothing is requested and posId and params are ignored: without
     * GdtStandIn.fill loadAD always answers onNoAD, and onVideoCached is never reported.
     */
    public void loadAD() {
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!GdtStandIn.fill) {
                    listener.onNoAD(GdtStandIn.noAd());
                    return;
                }
                listener.onADReceive();
                listener.onRenderSuccess();
            }
        });
    }

    public void show() {
        if (listener == null) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(GdtStandIn.label(activity, "插屏广告（替身）"));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
        listener = null;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {
        downloadConfirmListener = l;
    }
}
