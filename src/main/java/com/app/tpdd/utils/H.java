/*
 * Sends member profile edits to the member action endpoint on the same site as Constants.UU. USER
 * forces a multipart body before posting through the client from AsyncHttpClientUtil, so the form
 * goes out as multipart even when it carries no file.
 */
package com.app.tpdd.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;

/**
 * 会员接口
 */
public class H {
    /**
     * 会员操作接口(enews=EditInfo 修改资料)，和图片地址前缀 Constants.UU 同一站点
     */
    public static final String USER_URL = Constants.UU + "e/member/doaction.php";

    //修改会员资料：表单(含头像文件)以 multipart 方式 POST
    public static void USER(RequestParams params, AsyncHttpResponseHandler handler) {
        params.setForceMultipartEntityContentType(true);
        AsyncHttpClientUtil.getInstance().post(USER_URL, params, handler);
    }
}
