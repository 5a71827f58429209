/*
 * Tag search results; each entry is a VideoWpFLMode entry plus a title, so it fits adapters typed
 * on the base entry.
 */
package com.app.tpdd.videowallper.model;

import java.util.List;

/**
 * 按标签搜索的动态壁纸 (liveWallpaper/tagList.do): {"data":{"list":[{movUrl,image,title,tags,authorAvatar,authorId}]}}
 */
public class VideoSearchModel1 {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Entries are reached through getData().getList().
         */
        public List<ListBean> getList() {
            return list;
        }

        // 比 VideoWpFLMode 的条目多一个 title
        public static class ListBean extends VideoWpFLMode.DataBean.ListBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
