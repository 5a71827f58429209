/*
 * Holds a ringtone list response. result.aa lists tracks with an id, a name, an audio address and
 * a duration. status, msg and flag are mapped but have no getters.
 */
package com.app.tpdd.lingsheng;

import java.util.List;

/**
 * 铃声列表 (LingshengDeteailActivity): {"status","msg","result":{"aa":[{"id","name","url","duration"}],"flag"}}
 */
public class LingshengModle {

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
            private String id;
            private String name;
            private String url;
            /**
             * Duration is kept as the server's text, not as a number of seconds.
             */
            private String duration;

            public String getName() {
                return name;
            }

            /**
             * Address of the audio file for this track.
             */
            public String getUrl() {
                return url;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
