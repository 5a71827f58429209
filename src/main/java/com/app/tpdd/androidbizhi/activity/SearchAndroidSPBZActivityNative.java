/*
 * A keyword search screen: like the activity above, it offers a grid of suggested keywords from an
 * HTTP request and hands a chosen term to another activity, here SearchAllActivity1 under the
 * "key" extra. iniUI first runs iniGrideView, which shows the container, wires the grid and
 * fetches batch p = 0 into mKeyword for the inner adapter. Typed searches go through SearchData,
 * which always reads the field. Grid taps skip SearchData and start the activity themselves after
 * their own filter check. A bottom pull on the swipe layout runs the typed search again.
 */
package com.app.tpdd.androidbizhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.modle.AndroidSearchSPModel;
import com.app.tpdd.androidbizhi.modle.AndroidSearchkeyModel;
import com.app.tpdd.fragment.searchfragment.SearchAllActivity1;
import com.app.tpdd.utils.DownloadGuolvData;
import com.app.tpdd.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchAndroidSPBZActivityNative extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private boolean isKeyword;
    private String Keyword;

    int pager = 0;//加载页数

    List<AndroidSearchSPModel.ResBean.VerticalBean> mdata = new ArrayList<>();

    private EditText mEditText;
    List<String> mKeyword = new ArrayList<>();
    private GridView mGridView;
    private ViewGroup container;
    private myadapter myadapter;

    /**
     * Keyword batch number for first=; it starts at 0 here, so the first press of view_huanyipi
     * requests batch 1.
     */
    int p = 0;
    private View view_gridview;
    private SwipyRefreshLayout srlForum;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_searchmz1);
        iniUI();


    }

    /**
     * Hides the panel, tests the network, filters the typed term, then opens SearchAllActivity1;
     * each failed test ends in a toast and a return.
     */
    private void SearchData(int pager) {
        view_gridview.setVisibility(View.GONE);


        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Always takes the field text, even after a grid tap, because taps start their own search.
        title = mEditText.getText().toString();

        if (DownloadGuolvData.isGuolv(title)) {
            Toast.makeText(this, "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
            return;

        }

        startActivity(new Intent(this, SearchAllActivity1.class).putExtra("key", title));


    }

    private void iniUI() {

        iniGrideView();



        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);

        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ImageView viewById = findViewById(R.id.tv_share);
        ((ImageView) findViewById(R.id.clear)).setOnClickListener(this);


        viewById.setOnClickListener(this);

        viewById.setVisibility(View.VISIBLE);

        mEditText = findViewById(R.id.editText);
        mEditText.setVisibility(View.VISIBLE);

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Fires on key release only; returning false leaves the key to the field's default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    //hideSoftInputFromWindow方法用于隐藏手机键盘
                    imm.hideSoftInputFromWindow(SearchAndroidSPBZActivityNative.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                    SearchData(pager);
                }
                return false;
            }
        });

    }

    private void iniGrideView() {
        container = (ViewGroup) findViewById(R.id.container);

        // The container is shown without condition; only view_gridview depends on the splash
        // flags.
        container.setVisibility(View.VISIBLE);
        mGridView = (GridView) findViewById(R.id.gride);
        View view_huanyipi = findViewById(R.id.view_huanyipi);
        view_gridview = findViewById(R.id.view_gridview);
        view_huanyipi.setOnClickListener(this);
        // The suggestion panel is shown when either splash flag is set.
        if (SplashActivity.istime || SplashActivity.isverson) {
            view_gridview.setVisibility(View.VISIBLE);
        }
        myadapter = new myadapter();

        mGridView.setAdapter(myadapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped keyword is not written into the field, so a later Enter still
                // searches the typed text.
                Keyword = mKeyword.get(position);
                isKeyword = true;
                // The tap path repeats the filter check because it does not go through SearchData;
                // it also skips the network test and does not hide the panel.
                if (DownloadGuolvData.isGuolv(Keyword)) {
                    Toast.makeText(SearchAndroidSPBZActivityNative.this, "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
                    return;
                }

                startActivity(new Intent(SearchAndroidSPBZActivityNative.this,SearchAllActivity1.class).putExtra("key",Keyword));

            }
        });

        // The first request asks for batch 0.
        iniGrideViewData(p);

    }

    private void iniGrideViewData(int pager) {

        // pager is appended as first=; e.g. after two presses of view_huanyipi it is 2.
        String url = "http://service.picasso.adesk.com/v1/push/keyword?versionCode=212&channel=huawei&adult=false&first=" + pager;


        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {
                    String s = new String(bytes);
                    // The list is cleared before any check, so a response without usable keywords
                    // leaves mKeyword (and the grid) empty.
                    mKeyword.clear();
                    myadapter.notifyDataSetChanged();
                    if (s.isEmpty()) return;
                    AndroidSearchkeyModel mTuiJianbean = GsonUtil.buildGson().fromJson(s, AndroidSearchkeyModel.class);


                    AndroidSearchkeyModel.ResBean res = mTuiJianbean.getRes();

                    if (res == null) return;

                    List<AndroidSearchkeyModel.ResBean.KeywordBean> keyword = res.getKeyword();

                    if (keyword == null) return;

                    // Only the first group's items are used; an empty group list or a null items
                    // list throws, and the catch leaves the grid empty.
                    List<String> items = keyword.get(0).getItems();

                    mKeyword.addAll(items);
                    myadapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * Reads mKeyword directly, so each change to that list must be followed by
     * notifyDataSetChanged.
     */
    class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mKeyword.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row on each call; convertView is not reused.
            convertView = getLayoutInflater().inflate(R.layout.tag_item, null);

            TextView title = (TextView) convertView.findViewById(R.id.title);


            title.setText(mKeyword.get(position));


            return convertView;
        }


    }


    /**
     * Returns the largest entry and needs a non-empty array, since it seeds max from index 0; e.g.
     * {2, 9, 4} gives 9.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:

                SearchData(pager);


                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.view_huanyipi:
                // p is incremented before the request, so each press asks for the next batch.
                iniGrideViewData(++p);
                break;
            case R.id.clear:
                isKeyword = false;
                // Resets the field text; later searches read the field again.
                mEditText.setText("");

                mdata.clear();
                break;

        }

    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);

        } else {
            // pager grows by 30 on each bottom pull (0, then 30, then 60) before the typed search
            // runs again, and the indicator is stopped at once.
            SearchData(pager += 30);
            srlForum.setRefreshing(false);

        }

    }


}
