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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String movUrl;
            private String image;
            private String title;
            private List<String> tags;
            private String authorAvatar;
            private String authorId;

            public String getMovUrl() {
                return movUrl;
            }

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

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
