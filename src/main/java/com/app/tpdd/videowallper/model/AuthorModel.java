/*
 * Callers reach an author's entries through getData().getImages().getList(), a list of
 * VideoWpFLMode.DataBean.ListBean.
 */
package com.app.tpdd.videowallper.model;

/**
 * 作者作品集 (liveWallpaper/userList.do): {"data":{"images":{"list":[{movUrl,image,tags,authorAvatar,authorId}]}}}
 */
public class AuthorModel {
    /**
     * No setters here; the field names match the JSON keys.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ImagesBean images;

        public ImagesBean getImages() {
            return images;
        }

        // images 与 VideoWpFLMode 的 data 同形: {"list":[...]}
        public static class ImagesBean extends VideoWpFLMode.DataBean {
        }
    }
}
