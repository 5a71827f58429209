/* Stand-in for the maker's helper library (com.mygeneral, not served by any registry): the one
 * loopj AsyncHttpClient the app shares. */
package com.mygeneral.utils;

import com.loopj.android.http.AsyncHttpClient;

public final class AsyncHttpClientUtil {
    private static AsyncHttpClient client;

    private AsyncHttpClientUtil() {
    }

    public static synchronized AsyncHttpClient getInstance() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
