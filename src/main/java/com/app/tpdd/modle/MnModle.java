/*
 * Holds image categories as result.aa, a list of entries with a title and a picture address.
 * Constant.tupianfl is a string of exactly this shape, so it can be parsed into this class. The
 * title doubles as the search word for that category.
 */
package com.app.tpdd.modle;

import java.util.List;

/**
 * 图片分类：{"result":{"aa":[{"title","pictureUrl"}]}}
 */
public class MnModle {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<AaBean> aa;

        public List<AaBean> getAa() {
            return aa;
        }

        public static class AaBean {
            private String title;
            private String pictureUrl;

            public String getTitle() {
                return title;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }
        }
    }
}
