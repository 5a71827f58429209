/*
 * Plain data holder for a paged reply. The outer object keeps a next-page token, a result code, a
 * counter and a message, and nests a ResponseDTO whose two lists carry keyword entries and bare
 * keyword strings. Every method only reads or writes its own field, so members are linked only by
 * nesting and no call order is needed. No field has an initializer, so every reference reads null
 * and every int reads 0 until its setter runs.
 */
package com.app.tpdd.modle;

import java.util.List;

public class RingHotModel {

    /**
     * Kept as text rather than a number, so callers compare or pass it on as a string.
     */
    private String nextPage;
    private ResponseDTO response;
    private String resCode;
    private int resCounter;
    private String resMsg;

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public ResponseDTO getResponse() {
        return response;
    }

    public void setResponse(ResponseDTO response) {
        this.response = response;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public int getResCounter() {
        return resCounter;
    }

    public void setResCounter(int resCounter) {
        this.resCounter = resCounter;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public static class ResponseDTO {
        /**
         * Both lists start null, so code reading a fresh ResponseDTO must check for null before
         * iterating rather than expecting an empty list.
         */
        private List<KeywordListDTO> keyword_list;
        private List<String> special_keyword_list;

        public List<KeywordListDTO> getKeyword_list() {
            return keyword_list;
        }

        public void setKeyword_list(List<KeywordListDTO> keyword_list) {
            this.keyword_list = keyword_list;
        }

        public List<String> getSpecial_keyword_list() {
            return special_keyword_list;
        }

        public void setSpecial_keyword_list(List<String> special_keyword_list) {
            this.special_keyword_list = special_keyword_list;
        }

        /**
         * One keyword entry; is_hot and goto_type are ints that read 0 when never set, which a
         * caller cannot tell apart from an explicit 0.
         */
        public static class KeywordListDTO {
            private int is_hot;
            private String goto_id;
            private String keyword;
            private int goto_type;

            public int getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(int is_hot) {
                this.is_hot = is_hot;
            }

            public String getGoto_id() {
                return goto_id;
            }

            /**
             * The parameter is camel-cased but writes the snake_case field, so this setter and
             * getGoto_id still refer to the same value.
             */
            public void setGoto_id(String gotoId) {
                this.goto_id = gotoId;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public int getGoto_type() {
                return goto_type;
            }

            public void setGoto_type(int gotoType) {
                this.goto_type = gotoType;
            }
        }
    }
}
