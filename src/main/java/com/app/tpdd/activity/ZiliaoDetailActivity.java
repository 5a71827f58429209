/*
 * Shows one article. The title, time and picture come straight from extras supplied by the caller,
 * and only the body is fetched, by a GET to Constants.SearchUrl with enews=GetInfo plus the
 * classid and id extras. The reply is parsed into ZiliaoDetailModle, and its newstext fills
 * tv_content. The header still shows when the request fails.
 */
package com.app.tpdd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.beans.ZiliaoDetailModle;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;

import cz.msebera.android.httpclient.Header;

/**
 * 资源详情：标题、时间、图片来自列表传入的 extras，正文按 classid + id 从 enews=GetInfo 加载。
 */
public class ZiliaoDetailActivity extends AdBaseActivity implements View.OnClickListener {

    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziliao_detail);
        String title = getIntent().getStringExtra("Title");
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvtitle = findViewById(R.id.tool_bar_title);
        tvtitle.setVisibility(View.VISIBLE);
        tvtitle.setText(title);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.ziliao_tv_time)).setText(getIntent().getStringExtra("NewsTime"));
        ImageView pic = findViewById(R.id.ziliao_pic);
        // TitlePic is appended to Constants.UU, so it has to be a path relative to that base
        // rather than a full URL.
        ImageLoader.LoaderNet(this, Constants.UU + getIntent().getStringExtra("TitlePic"), pic);
        tv_content = findViewById(R.id.tv_content);
        // Called after tv_content is assigned, because the success callback writes to it.
        iniData(getIntent().getStringExtra("classid"), getIntent().getStringExtra("id"));
    }

    private void iniData(String classid, String id) {
        MyProgressDialog.dialogShow(this);
        RequestParams params = new RequestParams();
        params.put("enews", "GetInfo");
        params.put("classid", classid);
        params.put("id", id);
        AsyncHttpClientUtil.getInstance().get(Constants.SearchUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                try {
                    ZiliaoDetailModle modle = GsonUtil.buildGson().fromJson(new String(responseBody), ZiliaoDetailModle.class);
                    // When the reply has no info or cannot be parsed, the body stays empty;
                    // newstext is set as plain text, so it is shown exactly as received.
                    if (modle != null && modle.getInfo() != null)
                        tv_content.setText(modle.getInfo().getNewstext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only hides the dialog; the title, time and picture from the
                // extras remain visible.
                MyProgressDialog.dialogHide();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
