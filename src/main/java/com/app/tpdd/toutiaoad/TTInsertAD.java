/*
 * Requests one full-screen video ad with the code id read from SplashModle and shows it as soon as
 * its video is cached. Nothing keeps a reference to the ad; load errors are only logged, and the
 * load and plain cached callbacks do nothing, so showing happens only in the cached callback that
 * receives the ad.
 */
package com.app.tpdd.toutiaoad;

import android.app.Activity;
import android.util.Log;

import com.app.tpdd.modle.SplashModle;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 穿山甲插全屏视频广告：加载完成并缓存好视频后立即展示，没有广告时什么也不做。
 */
public class TTInsertAD {
    private static final String TAG = "TTInsertAD";

    public static void loadInsertAD(final Activity activity) {
        // A null activity returns before any request, since the ad needs it both to load and to
        // show.
        if (activity == null) {
            return;
        }
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdLoadType(TTAdLoadType.LOAD)
                .setCodeId(SplashModle.getSplashModle().getCsjinterid())
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError " + code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                //视频缓存完成后展示
                if (!activity.isFinishing()) {
                    // A finishing activity skips showing, so an ad cached after the user has left
                    // is dropped.
                    ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
            }
        });
    }
}
