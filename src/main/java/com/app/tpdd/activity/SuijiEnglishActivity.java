/*
 * Fetches one English sentence with its Chinese translation and a picture, and shows them. The
 * user can load another sentence or copy either text. The en and zh fields hold the texts from the
 * last successful parse, so the copy buttons copy what is on screen. btn_qh runs iniData again,
 * and its reply replaces both texts.
 */
package com.app.tpdd.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 每日励志英语：随机一句英文及中文翻译、配图；换一句，分别复制英文、中文。
 * 接口返回 {"success":true,"data":{"en","zh","pic"}}。
 */
public class SuijiEnglishActivity extends AdBaseActivity implements View.OnClickListener {

    String enApiUrl = "https://api.vvhan.com/api/en?type=sj";
    private TextView tv_en;
    private TextView tv_zh;
    private ImageView img_en;
    /**
     * Null until the first successful load; copy treats null as nothing to copy.
     */
    private String en;
    private String zh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suijien);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView mTextView = findViewById(R.id.tool_bar_title);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText("每日励志英语");
        tv_en = findViewById(R.id.tv_en);
        tv_zh = findViewById(R.id.tv_zh);
        img_en = findViewById(R.id.img_en);
        findViewById(R.id.btn_qh).setOnClickListener(this);
        findViewById(R.id.btn_copyen).setOnClickListener(this);
        findViewById(R.id.btn_copyzh).setOnClickListener(this);
        iniData();
    }

    private void iniData() {
        // The proxy check runs on every load, including each tap on btn_qh, so a detected proxy
        // blocks refreshes too.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(enApiUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                MyProgressDialog.dialogHide();
                try {
                    // A missing data, en or zh value throws a JSONException, which the catch below
                    // only logs. The picture is optional, because optString does not throw when
                    // pic is absent.
                    JSONObject data = new JSONObject(new String(bytes)).getJSONObject("data");
                    en = data.getString("en");
                    zh = data.getString("zh");
                    tv_en.setText(en);
                    tv_zh.setText(zh);
                    ImageLoader.LoaderNet(SuijiEnglishActivity.this, data.optString("pic"), img_en);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure only the dialog is hidden, and the previous sentence stays on screen.
                MyProgressDialog.dialogHide();
            }
        });
    }

    private void copy(String text) {
        // Covers taps made before any sentence has loaded, as well as an empty text returned by
        // the API.
        if (null == text || text.isEmpty()) {
            Toast.makeText(this, "暂无信息可复制", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager myClip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the clipboard as plain text, and the toast repeats it so the user can
        // see exactly what was copied.
        myClip.setPrimaryClip(ClipData.newPlainText("复制", text));
        Toast.makeText(this, "复制成功~~" + text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back icon and all three buttons, telling them apart by view id.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_qh) {
            iniData();
        } else if (id == R.id.btn_copyen) {
            copy(en);
        } else if (id == R.id.btn_copyzh) {
            copy(zh);
        }
    }
}
