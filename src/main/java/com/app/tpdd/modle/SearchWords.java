/*
 * Wraps the suggestion-word response in two levels, response then list, so callers read
 * getResponse().getList() and take hintInfo from each entry; any level is null if its key is
 * missing.
 */
package com.app.tpdd.modle;

import java.util.List;

/**
 * 铃声搜索联想词 (SearchRingFragmentR, /ring/search/tip): {"response":{"list":[{"hintInfo"}]}}
 */
public class SearchWords {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private String hintInfo;

            public String getHintInfo() {
                return hintInfo;
            }
        }
    }
}
