/*
 * Shows the featured live-wallpaper cover grid through VideoPicAdapter unchanged; the constructor
 * only passes its arguments on.
 */
package com.app.tpdd.videowallper.adapter;

import android.content.Context;

import com.app.tpdd.videowallper.model.VideoZuiXinModel;

import java.util.List;

/**
 * 精选动态壁纸封面网格
 */
public class VideoPicZuiXinAdapter extends VideoPicAdapter {

    /**
     * ListBean is the nested type VideoZuiXinModel inherits from VideoWpFLMode.
     */
    public VideoPicZuiXinAdapter(Context context, List<VideoZuiXinModel.DataBean.ListBean> list) {
        super(context, list);
    }
}
