/*
 * Maps a category's track-list response: top-level status and paging fields plus a data array of
 * tracks. The fields have no setters or constructor, so they are filled only by reflective JSON
 * mapping on matching key names, and only the data list is exposed; each DataDTO keeps every
 * value, counts and duration included, as a string.
 */
package com.app.tpdd.ringxx.model;

import java.util.List;

/**
 * 分类铃声列表 (FenLeiDetailRingXXActivity, q_colres): {"retcode","retdesc","total","more","px","data":[{"audiourl","title","aword","listencount","singer","duration","imgurl"}]}
 */
public class RingXXFenLeiDetailModel {

    private String retcode;
    private String retdesc;
    private int total;
    private String more;
    private String px;
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String audiourl;
        private String title;
        private String aword;
        private String listencount;
        private String singer;
        private String duration;
        private String imgurl;

        public String getAudiourl() {
            return audiourl;
        }

        public String getTitle() {
            return title;
        }

        public String getAword() {
            return aword;
        }

        public String getListencount() {
            return listencount;
        }

        public String getSinger() {
            return singer;
        }

        public String getDuration() {
            return duration;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
