/*
 * Holds a resource's detail response. Only info.newstext is declared, so it is the one value kept
 * from the info object.
 */
package com.app.tpdd.beans;

/**
 * 资源详情：{"info":{"aid","classid","title","titlepic","newstime","newstext"}}
 */
public class ZiliaoDetailModle {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String newstext;

        public String getNewstext() {
            return newstext;
        }
    }
}
