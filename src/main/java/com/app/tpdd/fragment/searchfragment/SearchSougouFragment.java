/*
 * Sogou variant of Search360ragment: the shared paging and grid are kept, and only the endpoint
 * and the parameter names change.
 */
package com.app.tpdd.fragment.searchfragment;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.RequestParams;

/**
 * 搜狗识图：同 Search360ragment，换搜狗图片搜索接口。
 */
public class SearchSougouFragment extends Search360ragment {

    public static Fragment newInstance(String key) {
        return withKey(new SearchSougouFragment(), key);
    }

    @Override
    String getUrl() {
        return "http://pic.sogou.com/napi/pc/searchList";
    }

    @Override
    RequestParams getParams(int pager) {
        RequestParams params = new RequestParams();
        params.put("query", key);
        // Offset of the first result. Page 3 gives start 90 with xml_len 30.
        params.put("start", String.valueOf(pager * PAGE_SIZE));
        params.put("xml_len", String.valueOf(PAGE_SIZE));
        return params;
    }
}
