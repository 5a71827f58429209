/*
 * Serializable bundle of options for the pager viewer, created only through the nested Builder
 * because the constructor is private. The builder's setters record values and return the builder
 * for chaining, and build passes them into a new config that exposes only getters. Options left
 * unset keep Java defaults: null lists and path, position 0, both flags false and resource id 0.
 */
package com.app.tpdd.pictureview;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大图浏览的参数: 图片列表、起始下标、下载文件夹名、是否显示数字下标、是否显示下载按钮、占位图.
 * 由 ImagePagerActivity / ImagePagerActivity1 通过 Intent 的 EXTRA_CONFIG 读取.
 */
public class PictureConfig implements Serializable {

    public static final String EXTRA_CONFIG = "picture_config";

    private ArrayList<String> list;
    private ArrayList<String> smallOrLinkList;
    private int position;
    private String downloadPath;
    private boolean isShowNumber;
    private boolean needDownload;
    private int resId;

    private PictureConfig(Builder builder) {
        // Copies references, not contents: the config shares the builder's ArrayList instances
        // until it is serialized into an intent.
        this.list = builder.list;
        this.smallOrLinkList = builder.smallOrLinkList;
        this.position = builder.position;
        this.downloadPath = builder.downloadPath;
        this.isShowNumber = builder.isShowNumber;
        this.needDownload = builder.needDownload;
        this.resId = builder.resId;
    }

    /** 大图地址 */
    public ArrayList<String> getList() {
        return list;
    }

    /** 第二组数据(缩略图或链接), 只有两组数据的 setListData 才有 */
    public ArrayList<String> getSmallOrLinkList() {
        return smallOrLinkList;
    }

    public int getPosition() {
        return position;
    }

    /** 下载文件夹名称 */
    public String getDownloadPath() {
        return downloadPath;
    }

    public boolean isShowNumber() {
        return isShowNumber;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    /** 占位图资源 */
    public int getResId() {
        return resId;
    }

    public static class Builder {
        private ArrayList<String> list;
        private ArrayList<String> smallOrLinkList;
        private int position;
        private String downloadPath;
        private boolean isShowNumber;
        private boolean needDownload;
        private int resId;

        /**
         * Replaces only the main list; a second list stored by an earlier two-argument call stays
         * in the builder.
         */
        public Builder setListData(ArrayList<String> list) {
            this.list = list;
            return this;
        }

        public Builder setListData(ArrayList<String> list, ArrayList<String> smallOrLinkList) {
            this.list = list;
            this.smallOrLinkList = smallOrLinkList;
            return this;
        }

        /**
         * Not range-checked here; the pager clamps it to the valid pages when it opens.
         */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            this.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        /**
         * Stores the drawable resource the pager shows both while an image loads and when it
         * fails.
         */
        public Builder setPlacrHolder(int resId) {
            this.resId = resId;
            return this;
        }

        /**
         * Each call creates a separate config from the builder's current values, so one builder
         * can produce several configs.
         */
        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
