/*
 * A VideoPicAdapter cover grid for an author's works; ImagesBean.ListBean is VideoWpFLMode's
 * ListBean, inherited through ImagesBean.
 */
package com.app.tpdd.videowallper.adapter;

import android.content.Context;

import com.app.tpdd.videowallper.model.AuthorModel;

import java.util.List;

/**
 * 作者作品封面网格
 */
public class AuthorPicAdapter extends VideoPicAdapter {

    public AuthorPicAdapter(Context context, List<AuthorModel.DataBean.ImagesBean.ListBean> list) {
        super(context, list);
    }
}
