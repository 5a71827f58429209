/*
 * The base wallpaper-entry model, reused by the search, author and latest models through
 * inheritance. Adapters accept lists of any subclass of its ListBean and read getImage.
 */
package com.app.tpdd.videowallper.model;

import java.util.List;

/**
 * 动态壁纸列表 (liveWallpaper/list.do 与分类 assets): {"data":{"list":[{movUrl,image,tags,authorAvatar,authorId}]}}
 */
public class VideoWpFLMode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Fields carry the JSON key names and are read-only through getters.
         */
        public static class ListBean {
            private String movUrl;
            private String image;
            private List<String> tags;
            private String authorAvatar;
            private String authorId;

            public String getMovUrl() {
                return movUrl;
            }

            public String getImage() {
                return image;
            }

            /**
             * Returns the field itself, not a copy.
             */
            public List<String> getTags() {
                return tags;
            }

            public String getAuthorAvatar() {
                return authorAvatar;
            }

            public String getAuthorId() {
                return authorId;
            }
        }
    }
}
