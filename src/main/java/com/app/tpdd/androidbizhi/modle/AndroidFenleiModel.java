/*
 * Holds the vertical wallpaper category list. res.category is a list of entries, each with an id,
 * a display name and a cover image address. No setters exist, so any key missing from the JSON
 * leaves its field null.
 */
package com.app.tpdd.androidbizhi.modle;

import java.util.List;

/**
 * 竖屏壁纸分类 v1/vertical/category 的返回:
 * {"res":{"category":[{"id":"...","name":"...","cover":"..."}]}}
 */
public class AndroidFenleiModel {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {
            /**
             * The category id, kept as text; it is the {id} that goes into the per-category list
             * path v1/vertical/category/{id}/vertical.
             */
            private String id;
            private String name;
            private String cover;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
