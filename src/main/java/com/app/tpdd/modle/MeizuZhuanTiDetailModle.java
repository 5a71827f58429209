/*
 * Holds one theme special's detail. value gives the special's name and data, a list of wallpapers
 * with a thumbnail and a full image address. Each entry's numeric id is not declared here, so it
 * is not kept.
 */
package com.app.tpdd.modle;

import java.util.List;

/**
 * 一个主题专题的壁纸 special/detail 的返回:
 * {"value":{"name":"...","data":[{"id":1,"thumb":"...","url":"..."}]}}
 */
public class MeizuZhuanTiDetailModle {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private String name;
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String thumb;
            private String url;

            /**
             * Small preview image for the grid.
             */
            public String getThumb() {
                return thumb;
            }

            /**
             * Full-size image address, used for viewing or saving.
             */
            public String getUrl() {
                return url;
            }
        }
    }
}
