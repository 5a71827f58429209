/*
 * Shows wallpaper search results in the same grid with native ad cells and adds no behaviour of
 * its own. The data list, the ad position map and the second list all go straight to the
 * AndroidPicNative constructor.
 */
package com.app.tpdd.adapter;

import android.content.Context;

import com.app.tpdd.androidbizhi.adapter.AndroidPicNative;
import com.app.tpdd.androidbizhi.modle.AndroidSearchSPModel;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * 壁纸搜索结果网格 + 原生模板广告。搜索返回的也是竖屏壁纸列表，网格与 AndroidPicNative 相同。
 */
public class AndroidSearchSpPicNative extends AndroidPicNative {

    public AndroidSearchSpPicNative(Context context, List<AndroidSearchSPModel.ResBean.VerticalBean> data,
                            HashMap<NativeExpressADView, Integer> adViewPositionMap,
                            List<AndroidSearchSPModel.ResBean.VerticalBean> list) {
        // Binding, ad insertion and click index mapping all come from the parent.
        super(context, data, adViewPositionMap, list);
    }
}
