/*
 * Maps the ring category response, where data is a single object rather than an array and its cols
 * list holds the categories. Values arrive only through reflective JSON mapping, since there are
 * no setters, and each ColsDTO exposes just id, name and detimg to callers.
 */
package com.app.tpdd.ringxx.model;

import java.util.List;

/**
 * 铃声分类 (FenLeiRingXXFragment): {"retcode","retdesc","desc","total","more","px","data":{"id","type","name","cols":[...]}}
 */
public class RingXXFenLeiModel {

    private String retcode;
    private String retdesc;
    private String desc;
    private int total;
    private String more;
    private String px;
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String id;
        private String type;
        private String name;
        private List<ColsDTO> cols;

        public List<ColsDTO> getCols() {
            return cols;
        }

        /**
         * One category entry; renaming a field breaks its match with the JSON key.
         */
        public static class ColsDTO {
            private String id;
            private String type;
            private String name;
            private String desc;
            private String intro;
            private String simg;
            private String detimg;
            private String targetid;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDetimg() {
                return detimg;
            }
        }
    }
}
