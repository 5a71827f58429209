/*
 * Loads the URL from the "web" extra into a WebView set up by iniWebView. It mirrors load progress
 * onto a progress bar that is hidden at 100, and shows the page title in the toolbar. The back key
 * steps through the WebView history before it closes the page. starActivity builds the launching
 * intent with that extra, and MyUtilWebFullActivity reuses iniWebView for its own WebView.
 */
package com.app.tpdd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;

/**
 * 网页：加载 extra "web" 的地址（http(s) 网页或 file:///android_asset/ 下的本地小游戏），开启 JavaScript。
 */
public class MyUtilWebActivity extends AdBaseActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvtitle;

    public static void starActivity(Context context, String url) {
        Intent intent = new Intent(context, MyUtilWebActivity.class);
        intent.putExtra("web", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvtitle = findViewById(R.id.tool_bar_title);
        tvtitle.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);
        iniWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden only once progress reaches 100 and reappears whenever a new
                // load reports lower progress.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports replaces the toolbar text, so the toolbar follows
                // navigation inside the WebView.
                tvtitle.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("web"));
    }

    /**
     * JavaScript、本地存储开启；http(s) 和 file 链接在本页内打开，其他协议（应用跳转）不处理
     */
    static void iniWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the navigation, so any URL not starting with "http" or
                // "file", such as a custom app scheme, is dropped without any message. Returning
                // false lets the WebView load http, https and file URLs itself, because "http"
                // also matches as a prefix of "https".
                return !(url.startsWith("http") || url.startsWith("file"));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page in the WebView while there is history; only at the first
        // page does it fall through and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so that it is released while the
        // activity is still being torn down.
        webView.destroy();
        super.onDestroy();
    }
}
