/* Stand-in for the Pangle ad SDK (not served by any registry): the ad loader. Every load answers
 * onError(code, msg) on the main thread; with PangleStandIn.fill it delivers a plain ad instead. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Unlike the real SDK, which requests ads from its servers, these loads fetch nothing: without
     * PangleStandIn.fill each ends in onError, and with it the ad and both cached callbacks arrive
     * at once.
     */
    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        PangleStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!PangleStandIn.fill) {
                    listener.onError(PangleStandIn.NO_AD_CODE, PangleStandIn.NO_AD_MSG);
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        PangleStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!PangleStandIn.fill) {
                    listener.onError(PangleStandIn.NO_AD_CODE, PangleStandIn.NO_AD_MSG);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
