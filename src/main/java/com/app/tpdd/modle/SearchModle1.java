/*
 * Holds the parsed list of image search hits; each ListBean carries two strings, img and link,
 * readable only through getters, so instances come from JSON mapping.
 */
package com.app.tpdd.modle;

import java.util.List;

/**
 * 识图搜索结果：{"list":[{"img":大图,"link":缩略图}]}
 */
public class SearchModle1 {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String img;
        private String link;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }
}
