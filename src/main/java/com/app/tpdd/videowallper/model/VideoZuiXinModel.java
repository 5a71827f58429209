package com.app.tpdd.videowallper.model;

import java.util.List;

/**
 * 精选/最新动态壁纸 (list.do typeId=1 与 assets zuixin.txt): {"data":{"list":[{movUrl,image,tags,authorAvatar,authorId}]}}
 */
public class VideoZuiXinModel {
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
            private List<String> tags;
            private String authorAvatar;
            private String authorId;

            public String getMovUrl() {
                return movUrl;
            }

            public String getImage() {
                return image;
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
