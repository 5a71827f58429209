/*
 * Filled by the Gson parse in VideoWallPerFragment. That fragment reads getData().getList(), shows
 * each entry's image and name, and sends its id on tap.
 */
package com.app.tpdd.videowallper.model;

import java.util.List;

/**
 * 动态壁纸分类 (liveWallpaper/type.do): {"data":{"list":[{id,image,name}]}}
 */
public class VideoWpMode {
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
            /**
             * The id is text; the fragment prefixes "" before putting it in the Intent.
             */
            private String id;
            private String image;
            private String name;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }
        }
    }
}
