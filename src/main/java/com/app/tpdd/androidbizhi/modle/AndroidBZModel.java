/*
 * Holds the parsed vertical wallpaper list. res wraps vertical, a list of entries that each give a
 * full-size address wp and a thumbnail address thumb. AndroidSearchSPModel extends this class to
 * read search results of the same shape.
 */
package com.app.tpdd.androidbizhi.modle;

import java.util.List;

/**
 * 竖屏壁纸列表 v1/vertical/vertical、v1/vertical/category/{id}/vertical 的返回:
 * {"res":{"vertical":[{"wp":"...","thumb":"..."}]}}
 */
public class AndroidBZModel {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        /**
         * Null when the response has no vertical array.
         */
        private List<VerticalBean> vertical;

        public List<VerticalBean> getVertical() {
            return vertical;
        }

        public static class VerticalBean {
            private String wp;
            private String thumb;

            public String getWp() {
                return wp;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
