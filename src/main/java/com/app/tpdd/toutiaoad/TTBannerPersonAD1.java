/*
 * Same loading path as TTBannerPersonAD with its own static slot, plus ADDestroy to release the
 * held ad when a page goes away.
 */
package com.app.tpdd.toutiaoad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 穿山甲模板广告(个人中心)，页面销毁时调用 ADDestroy 释放。
 */
public class TTBannerPersonAD1 {
    private static TTNativeExpressAd mTTAd;

    //宽高单位为 dp
    public static void LoadBannerAD(Activity activity, String codeId, ViewGroup container, int width, int height) {
        TTBannerAD.load(activity, codeId, container, width, height, new TTBannerAD.Loaded() {
            @Override
            public void onLoaded(TTNativeExpressAd ad) {
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ad;
            }
        });
    }

    /**
     * Destroys and clears the slot, so a second call or the next load does not destroy the same ad
     * again.
     */
    public static void ADDestroy(Activity activity) {
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
