/*
 * Animated wallpaper grid adapter with native ad rows. The constructor passes its list, the
 * ad-view position map and the data list unchanged to VideoPicAdapterNative. This class adds only
 * a field and a setter that hold a second adapter of the same type.
 */
package com.app.tpdd.fragment.searchfragment;

import android.content.Context;

import com.app.tpdd.videowallper.adapter.VideoPicAdapterNative;
import com.app.tpdd.videowallper.model.VideoSearchModel1;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * 动态壁纸标签页网格，带原生广告行。
 * 广告按列表行插入(addADViewToPosition)，点击回调给出的是数据列表中的位置(不含广告行)。
 */
public class SearchVideoPicAdapterNative extends VideoPicAdapterNative {
    /**
     * Set only through setCustomAdapter1 and null until then.
     */
    private SearchVideoPicAdapterNative mCustomAdapter1;

    public void setCustomAdapter1(SearchVideoPicAdapterNative customAdapter1) {
        this.mCustomAdapter1 = customAdapter1;
    }

    /**
     * adViewPositionMap pairs each ad view with an integer position; it is passed through as
     * given, and the superclass decides how list and data are used.
     */
    public SearchVideoPicAdapterNative(Context context, List<VideoSearchModel1.DataBean.ListBean> list, HashMap<NativeExpressADView, Integer> adViewPositionMap, List<VideoSearchModel1.DataBean.ListBean> data) {
        super(context, list, adViewPositionMap, data);
    }
}
