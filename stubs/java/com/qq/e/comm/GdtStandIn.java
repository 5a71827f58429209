/* Stand-in for the GDT ad SDK (not served by any registry): the test switch and the plumbing the
 * other GDT stand-ins share. Every load answers "no ad" unless a test sets fill = true. */
package com.qq.e.comm;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public final class GdtStandIn {
    /** Set by a test to make every load deliver a plain view ad; off by default. */
    public static boolean fill = false;

    public static final int NO_AD_CODE = 5004;

    private GdtStandIn() {
    }

    public static AdError noAd() {
        return new AdError(NO_AD_CODE, "没有广告（广告SDK替身）");
    }

    /** SDK callbacks arrive on the main thread, after the call that asked for them returns. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setBackgroundColor(Color.LTGRAY);
        tv.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        return tv;
    }
}
