/*
 * Maps the announcement response: a message string plus a result object whose aa list holds
 * entries of title, description and videoUrl. Only getters exist, so values arrive through JSON
 * mapping and are read-only to callers.
 */
package com.app.tpdd.mzmodle;

import java.util.List;

/**
 * 应用公告 xiaoxi.json (XXActivity1): {"msg","result":{"aa":[{"title","description","videoUrl"}]}}
 * videoUrl 放的是公告日期
 */
public class XiaoXiModel {

    private String msg;
    private ResultBean result;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Nothing initializes this list, so it is null when the response has no aa key.
         */
        private List<AaBean> aa;

        public List<AaBean> getAa() {
            return aa;
        }

        public static class AaBean {
            private String title;
            private String description;
            private String videoUrl;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
