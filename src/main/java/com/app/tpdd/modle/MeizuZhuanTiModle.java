/*
 * Holds the theme special layout. value.blocks is a list of named sections, and each section lists
 * specials with a numeric id, a name and a cover image. Callers walk the blocks first and then
 * each block's data.
 */
package com.app.tpdd.modle;

import java.util.List;

/**
 * 主题壁纸专题列表 special/layout 的返回:
 * {"value":{"blocks":[{"name":"...","data":[{"id":3083,"name":"...","image":"..."}]}]}}
 */
public class MeizuZhuanTiModle {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private List<BlocksBean> blocks;

        public List<BlocksBean> getBlocks() {
            return blocks;
        }

        public static class BlocksBean {
            /**
             * Section heading shown above that block's specials.
             */
            private String name;
            private List<DataBean> data;

            public String getName() {
                return name;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                /**
                 * Declared as int, so the JSON value has to be a whole number, such as 3083.
                 */
                private int id;
                private String name;
                private String image;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Cover image address of the special.
                 */
                public String getImage() {
                    return image;
                }
            }
        }
    }
}
