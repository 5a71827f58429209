/*
 * Holds the ringtone category response. result.aa lists categories, each with a title, a
 * description, a cover picture address and a video address. Getters exist only for title,
 * pictureUrl and videoUrl.
 */
package com.app.tpdd.lingsheng;

import java.util.List;

/**
 * 铃声分类 (LingshengFragment): {"status","msg","result":{"aa":[{"title","description","pictureUrl","videoUrl"}],"flag"}}
 */
public class LingshengModle1 {

    private int status;
    private String msg;
    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private List<AaDTO> aa;
        private int flag;

        public List<AaDTO> getAa() {
            return aa;
        }

        public static class AaDTO {
            private String title;
            private String description;
            private String pictureUrl;
            private String videoUrl;

            /**
             * Display name of the category.
             */
            public String getTitle() {
                return title;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            /**
             * Media address carried with the category; null when the entry has none.
             */
            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
