package com.app.tpdd.videowallper.model;

import java.util.List;

/**
 * 作者作品集 (liveWallpaper/userList.do): {"data":{"images":{"list":[{movUrl,image,tags,authorAvatar,authorId}]}}}
 */
public class AuthorModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ImagesBean images;

        public ImagesBean getImages() {
            return images;
        }

        public static class ImagesBean {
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
}
