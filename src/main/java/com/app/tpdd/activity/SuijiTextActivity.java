/*
 * Shows one line of text fetched from a web endpoint, switches the source per button, and lets the
 * user copy the last text or share a fixed message. Both loaders follow the same path: they may
 * show an interstitial ad, show the progress dialog, stop with a toast if a Wi‑Fi proxy is
 * detected, then fetch asynchronously. iniData shows the raw body, while iniDatadjt reads the
 * "content" field of a JSON body. responseBody is the state they share: it holds the last text
 * shown, and the copy button reads it. onCreate must bind the views before the first fetch,
 * because the callbacks write to tv_content.
 */
package com.app.tpdd.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.toutiaoad.TTBannerPersonAD;
import com.app.tpdd.toutiaoad.TTInsertAD;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class SuijiTextActivity extends AdBaseActivity implements View.OnClickListener {

    private TextView tv_content;
    private TextView mTextView;

    String sexyApiUrl ="https://api.vvhan.com/api/text/sexy";
    String loveApiUrl ="https://api.vvhan.com/api/text/love";
    String jokeApiUrl ="https://api.vvhan.com/api/text/joke";
    String randApiUrl ="https://api.vvhan.com/api/ian/rand";
    String djtUrl ="http://djt.sygjx.com/";
    /**
     * Null until the first successful fetch; a failed fetch leaves the previous text in place, so
     * copy still returns the last text shown.
     */
    private String responseBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suiji);
        iniTitle();
        tv_content = findViewById(R.id.tv_content);
        ViewGroup mSplashContainer = findViewById(R.id.ttcontainer);
        findViewById(R.id.btn_qh).setOnClickListener(this);
        findViewById(R.id.btn_xh).setOnClickListener(this);
        findViewById(R.id.btn_sh).setOnClickListener(this);
        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.btn_djt).setOnClickListener(this);
        findViewById(R.id.btn_saohua).setOnClickListener(this);


        // The love endpoint is the default content, fetched once on creation before any button is
        // pressed.
        iniData(loveApiUrl);
        // The banner is placed into the ttcontainer view found above.
        TTBannerPersonAD.LoadBannerAD(this,SplashModle.getSplashModle().getCsjbanneridp(),mSplashContainer,360,250);
    }

    private void iniData(String url) {
        // The interstitial check runs on every fetch, before the proxy check, so an ad can still
        // load when the fetch is then skipped.
        if(TimeControlUtils.LunchNumAD()){
            TTInsertAD.loadInsertAD(this);
        }
        MyProgressDialog.dialogShow(this);
        // The dialog is already showing at this point, so this branch must hide it before
        // returning, or it would stay on screen.
        if(TimeControlUtils.isSetWifiProxy(this)){
            MyProgressDialog.dialogHide();
            Toast.makeText(this,"当前网络异常！！" ,Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // The body is decoded with the platform default charset and stored before the
                    // view is updated, so copy sees exactly what is displayed.
                    responseBody=new String(bytes);
                    MyProgressDialog.dialogHide();
                    tv_content.setText(responseBody);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failure only hides the dialog; the text view and responseBody keep their
                // previous values and no message is shown.
                MyProgressDialog.dialogHide();
            }
        });
    }

    private void iniDatadjt(String url) {
        if(TimeControlUtils.LunchNumAD()){
            TTInsertAD.loadInsertAD(this);
        }
        MyProgressDialog.dialogShow(this);
        if(TimeControlUtils.isSetWifiProxy(this)){
            MyProgressDialog.dialogHide();
            Toast.makeText(this,"当前网络异常！！" ,Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String resule=new String(bytes);
                    // The dialog is hidden before parsing, so a body that is not JSON, or has no
                    // "content" key, does not leave it showing; getString throws in that case and
                    // the catch below swallows it.
                    MyProgressDialog.dialogHide();
                    JSONObject resultObj = new JSONObject(resule);
                    // Only the "content" field is kept here, unlike iniData, which keeps the whole
                    // body.
                    responseBody=resultObj.getString("content");
                    tv_content.setText(responseBody);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
            }
        });
    }

    private void iniTitle() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv = findViewById(R.id.tv_share);
        tv.setText("分享");
        tv.setOnClickListener(this);
        mTextView = findViewById(R.id.tool_bar_title);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText("随机一句");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_share) {
            // The shared text is fixed and does not include the currently displayed sentence.
            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText("《美女图片app》分享下载：https://app.mi.com/details?id=com.app.jianshennannv")
                    .startChooser();
        } else if (id == R.id.btn_qh) {
            // Each of these four buttons reuses iniData and differs only in the endpoint URL.
            iniData(loveApiUrl);
        } else if (id == R.id.btn_xh) {
            iniData(jokeApiUrl);
        } else if (id == R.id.btn_sh) {
            iniData(randApiUrl);
        }else if (id == R.id.btn_saohua) {
            iniData(sexyApiUrl);
        } else if (id == R.id.btn_djt) {
            iniDatadjt(djtUrl);
        } else if (id == R.id.btn_copy) {
           try {
               // This covers both the state before any fetch succeeds and a successful fetch with
               // an empty body.
               if(null==responseBody||responseBody.isEmpty()){
                   Toast.makeText(this,"暂无信息可复制" ,Toast.LENGTH_SHORT).show();
                   return;
               }
               ClipboardManager myClip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
               ClipData myClipData = ClipData.newPlainText("复制", responseBody);
               myClip.setPrimaryClip(myClipData);
               Toast.makeText(this,"复制成功~~"+responseBody ,Toast.LENGTH_SHORT).show();
           }catch (Exception e){
               Toast.makeText(this,"暂无信息可复制" ,Toast.LENGTH_SHORT).show();
                e.printStackTrace();
           }
        }
    }
}
