/* Stand-in for the Pangle ad SDK (not served by any registry): the test switch and the plumbing
 * the other Pangle stand-ins share. Every load answers "no ad" unless a test sets fill = true. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class PangleStandIn {
    /** Set by a test to make every load deliver a plain view ad; off by default. */
    public static boolean fill = false;

    public static final int NO_AD_CODE = 20001;
    public static final String NO_AD_MSG = "没有广告（广告SDK替身）";

    private PangleStandIn() {
    }

    /** SDK callbacks arrive on the main thread, after the call that asked for them returns. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setBackgroundColor(Color.LTGRAY);
        tv.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        return tv;
    }
}
