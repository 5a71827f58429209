/*
 * Holds a resource list page. info carries num and list, and each entry has an id (aid), a
 * category id, a title, a cover image and a publish time.
 */
package com.app.tpdd.beans;

import java.util.List;

/**
 * 资源列表：{"info":{"num":"25","list":[{"aid","classid","title","titlepic","newstime"}]}}
 */
public class HomeListModle {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * A count sent as a string, such as "25"; it has to be parsed before any arithmetic.
         */
        private String num;
        private List<ListBean> list;

        public String getNum() {
            return num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String aid;
            /**
             * Category id as text, matching the classid string that ZiliaoFragmentItem puts in its
             * arguments.
             */
            private String classid;
            private String title;
            private String titlepic;
            /**
             * Publish time kept as the raw string from the server.
             */
            private String newstime;

            public String getAid() {
                return aid;
            }

            public String getClassid() {
                return classid;
            }

            public String getTitle() {
                return title;
            }

            public String getTitlepic() {
                return titlepic;
            }

            public String getNewstime() {
                return newstime;
            }
        }
    }
}
