/*
 * Loads a template ad through TTBannerAD.load but keeps it in this class's own static slot,
 * destroying the one held before; the slot is separate from the other banner classes, so loading
 * here never releases their ads.
 */
package com.app.tpdd.toutiaoad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 穿山甲模板广告(页面中部的大图样式)。
 */
public class TTBannerPersonAD {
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
}
