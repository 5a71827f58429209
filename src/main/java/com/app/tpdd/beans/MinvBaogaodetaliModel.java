/*
 * Holds an album's detail response. pic_total lists every picture in the album, each with its
 * image address and a name.
 */
package com.app.tpdd.beans;

import java.util.List;

/**
 * 相册详情: {"pic_total":[{"pic_url":"...","pic_name":"..."}]}
 */
public class MinvBaogaodetaliModel {

    /**
     * Null when the response has no pic_total array.
     */
    private List<PicTotalBean> pic_total;

    public List<PicTotalBean> getPic_total() {
        return pic_total;
    }

    public static class PicTotalBean {
        private String pic_url;
        private String pic_name;

        public String getPic_url() {
            return pic_url;
        }

        public String getPic_name() {
            return pic_name;
        }
    }
}
