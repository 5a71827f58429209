/*
 * Holds the hot search keyword response. res.keyword is a list of groups, and each group carries
 * items, a list of plain keyword strings.
 */
package com.app.tpdd.androidbizhi.modle;

import java.util.List;

/**
 * 热门搜索词 v1/push/keyword 的返回: {"res":{"keyword":[{"items":["...","..."]}]}}
 */
public class AndroidSearchkeyModel {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<KeywordBean> keyword;

        public List<KeywordBean> getKeyword() {
            return keyword;
        }

        public static class KeywordBean {
            /**
             * Keywords in the order the JSON lists them.
             */
            private List<String> items;

            public List<String> getItems() {
                return items;
            }
        }
    }
}
