/*
 * Holds one page of the meme list. data is a list of entries whose emoji_text field carries an
 * image address, not caption text.
 */
package com.app.tpdd.beans;

import java.util.List;

/**
 * 斗图表情列表 emoji/get-list-by-cate 的返回: {"data":[{"emoji_text":"图片地址"}]}
 */
public class DoutuDetailModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String emoji_text;

        public String getEmoji_text() {
            return emoji_text;
        }
    }
}
