/*
 * Loads one template banner ad and shows it in a caller's container once it has rendered. load
 * holds the shared request path: it builds a one-ad slot, takes the first ad returned, hands it to
 * a Loaded callback and then renders it, swapping the container's contents only on a successful
 * render. LoadBannerAD uses that path with this class's own static slot, releasing the previously
 * held ad whenever a new one arrives; TTBannerPersonAD and TTBannerPersonAD1 use it with their own
 * slots.
 */
package com.app.tpdd.toutiaoad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲模板 banner 广告：渲染成功后放进容器，没有广告时容器保持原样。
 */
public class TTBannerAD {
    private static final String TAG = "TTBannerAD";
    /**
     * Holds the latest ad loaded through LoadBannerAD so it can be destroyed when replaced; the
     * other two banner classes keep separate slots and never touch this one.
     */
    private static TTNativeExpressAd mTTAd;

    //宽高单位为 dp
    public static void LoadBannerAD(Activity activity, String codeId, ViewGroup container, int width, int height) {
        load(activity, codeId, container, width, height, new Loaded() {
            @Override
            public void onLoaded(TTNativeExpressAd ad) {
                // Destroying the previous ad before storing the new one keeps at most one ad from
                // this slot alive.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ad;
            }
        });
    }

    /**
     * Lets each caller decide where the loaded ad is kept and when the old one is destroyed.
     */
    interface Loaded {
        void onLoaded(TTNativeExpressAd ad);
    }

    //加载一条模板广告，渲染成功后替换容器里的内容
    static void load(final Activity activity, String codeId, final ViewGroup container, int width, int height, final Loaded loaded) {
        // A missing activity or container returns before any request is made.
        if (activity == null || container == null) {
            return;
        }
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result or a finishing activity drops the response without touching the
                // container or the stored ad.
                if (ads == null || ads.size() == 0 || activity.isFinishing()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // The callback runs before rendering, so the stored ad is replaced even if this
                // one later fails to render.
                loaded.onLoaded(ad);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(TAG, "onRenderFail " + code + " " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Old content stays until a render succeeds, so a failed render leaves the
                        // container as it was.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                // Rendering starts only after the listener is attached, so its render results
                // reach that listener.
                ad.render();
            }
        });
    }
}
