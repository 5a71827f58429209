/*
 * Thin Glide wrappers that load a URL into an ImageView with one of four treatments: center crop,
 * center crop with a placeholder that also shows on error, no transformation, or a circular crop.
 */
package com.app.tpdd.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 网络图片加载(Glide)。
 */
public class ImageLoader {

    //加载网络图片，裁剪填满控件
    public static void LoaderNet(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    //加载网络图片，加载中和失败时显示占位图
    public static void LoaderNet(Context context, int placeholder, String url, ImageView imageView) {
        // The same resource id covers both the loading and the failed state.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).centerCrop())
                .into(imageView);
    }

    //加载网络图片，不做裁剪(gif 保持动图)
    public static void LoaderNetn(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    //加载圆形头像
    public static void LoaderCircleNetHead(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
