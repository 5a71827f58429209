/*
 * Opens a full-screen window showing one fixed TV program guide page in a WebView, using the same
 * settings and link rules as MyUtilWebActivity. The back key moves through the WebView history
 * first, and the WebView is destroyed together with the page.
 */
package com.app.tpdd.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;

/**
 * 央视节目大全：全屏网页显示央视节目单。
 */
public class MyUtilWebFullActivity extends AdBaseActivity {

    static final String CCTV_URL = "https://tv.cctv.com/epg/index.shtml";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so that the layout is laid out without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_full);
        webView = findViewById(R.id.webview);
        MyUtilWebActivity.iniWebView(webView);
        webView.loadUrl(CCTV_URL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
