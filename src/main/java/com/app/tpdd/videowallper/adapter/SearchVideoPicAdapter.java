/*
 * A VideoPicAdapter cover grid over tag search results, whose entries subclass VideoWpFLMode's
 * ListBean, so base binding works unchanged.
 */
package com.app.tpdd.videowallper.adapter;

import android.content.Context;

import com.app.tpdd.videowallper.model.VideoSearchModel1;

import java.util.List;

/**
 * 标签/搜索结果封面网格
 */
public class SearchVideoPicAdapter extends VideoPicAdapter {

    public SearchVideoPicAdapter(Context context, List<VideoSearchModel1.DataBean.ListBean> list) {
        super(context, list);
    }
}
