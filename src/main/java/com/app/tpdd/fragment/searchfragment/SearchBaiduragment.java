/*
 * Baidu variant of Search360ragment: the paging, grid, parsing and click handling are reused, and
 * only the endpoint and the query parameter names change.
 */
package com.app.tpdd.fragment.searchfragment;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.RequestParams;

/**
 * 百度识图：同 Search360ragment，换百度图片搜索接口。
 */
public class SearchBaiduragment extends Search360ragment {

    public static Fragment newInstance(String key) {
        return withKey(new SearchBaiduragment(), key);
    }

    @Override
    String getUrl() {
        return "http://image.baidu.com/search/acjson";
    }

    @Override
    RequestParams getParams(int pager) {
        RequestParams params = new RequestParams();
        params.put("tn", "resultjson_com");
        params.put("word", key);
        // Offset in results. Page 1 gives pn 30 with rn 30, which requests the second batch of 30.
        params.put("pn", String.valueOf(pager * PAGE_SIZE));
        params.put("rn", String.valueOf(PAGE_SIZE));
        return params;
    }
}
