/*
 * Lets the user type a query and shows live wallpaper results for it in a three-column staggered
 * grid. onCreate picks a device id, reads the "id" extra into searchId, builds the UI and calls
 * SearchData(1). That call returns at once while the edit box is empty. A search is refused if it
 * contains a filtered word. Otherwise the text goes as an encoded request parameter, and each page
 * that returns is shuffled and appended to mdata, the list shared with the adapter. newSearch
 * resets pager and empties the list. Scrolling to the end or pulling up fetches the next page, and
 * a failure steps pager back. Tapping an item opens VideoPlayActivity.
 */
package com.app.tpdd.videowallper.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.utils.DownloadGuolvData;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.adapter.SearchVideoPicAdapter;
import com.app.tpdd.videowallper.model.VideoSearchModel1;
import com.app.tpdd.views.GridView_ScrollView;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchVideoDetaiActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private SwipyRefreshLayout srlForum;
    /**
     * Page number of the latest request, starting at 1. Only newSearch sets it back to 1.
     */
    int pager=1;
    private GridView_ScrollView mListView1;
    private EditText mEditText;
    private SearchVideoPicAdapter myAdapter;
    String url = "http://api-theme.meizu.com/wallpapers/public/search?os=0&mzos=1.0&screen_size=1x1&language=zh-CN" +
            "&locale=cn&country=&imei=1&sn=1&device_model=M&firmware=Flyme2.1.2Y&v=5&vc=1&net=wifi&max=30&q=";
    private String devicesID;
    private String title;
    private int totalCount;

    private String searchId;

    String tagListUrl = "http://ddmh.livehk.wsljf.com/liveWallpaper/tagList.do?token=YOUR_TOKEN&" +
            "version=23&osType=android&channel=vivo11&phoneType=android&dip=1080%C3%971920&udid=";
    String tagListSuffix = "&pageSize=21&productId=YOUR_PRODUCT_ID&comType=0";

    /**
     * Backing list shared with the adapter and passed to VideoPlayActivity. Only newSearch empties
     * it.
     */
    List<VideoSearchModel1.DataBean.ListBean> mdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz1);
        // The device id becomes the udid value: the real id when SplashActivity.istime is set,
        // otherwise a random 15-character string.
        if (SplashActivity.istime){
            devicesID = TimeControlUtils.getDevicesID(this);
        }else{
            devicesID = TimeControlUtils.getRandomString(15);
        }
        searchId = getIntent().getStringExtra("id");
        iniUI();
        // The box is still empty at this point, so no request is sent and pager stays 1.
        SearchData(pager);
    }

    /**
     * Reads the box on every call, so a later page uses whatever text the box holds then. If the
     * box was edited without pressing enter, the next page for the new text is appended under the
     * old results. Unlike the tag screen, no progress dialog is shown.
     */
    private void SearchData(int pager) {
        String query = mEditText.getText().toString();
        // An empty box returns before any request. A caller that already raised pager keeps the
        // raised value, because onFailure never runs.
        if (query.isEmpty())
            return;
        TimeControlUtils.readAssets(SearchVideoDetaiActivity.this, "guolv.json");
        // A query is refused when it contains one of the words listed in DownloadGuolvData.guolvString.
        if (DownloadGuolvData.isGuolv(query)){
            Toast.makeText(this,"抱歉~没有收录该搜索词",Toast.LENGTH_SHORT).show();
            return;
        }
        // The query goes in RequestParams, which encodes it, so "&" or "=" stay part of it.
        AsyncHttpClientUtil.getInstance().get(tagListUrl + devicesID+tagListSuffix + "&page="+pager, new RequestParams("tagTxt", query), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String s = new String(responseBody);
                if (GsonUtil.isJsonString(s)) {
                    VideoSearchModel1 res;
                    try {
                        res = GsonUtil.buildGson().fromJson(s, VideoSearchModel1.class);
                    } catch (JsonSyntaxException e) {
                        // JSON of another shape (data as a string, a bare array) gets the same toast.
                        Toast.makeText(SearchVideoDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    VideoSearchModel1.DataBean data = res.getData();
                    // Null data shows a toast. The raised pager is kept, so the next load skips
                    // past this page.
                    if (data == null){
                        Toast.makeText(SearchVideoDetaiActivity.this,"抱歉,没有数据",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<VideoSearchModel1.DataBean.ListBean> list = data.getList();
                    if (list==null||list.isEmpty())
                        Toast.makeText(SearchVideoDetaiActivity.this,"抱歉,没有数据",Toast.LENGTH_SHORT).show();
                    else {
                        // Only the new page is shuffled, so earlier pages keep their places. The
                        // order within a page changes on every request.
                        Collections.shuffle(list);
                        mdata.addAll(list);
                        myAdapter.notifyDataSetChanged();
                    }
                }else{
                    Toast.makeText(SearchVideoDetaiActivity.this,"抱歉,服务器异常",Toast.LENGTH_SHORT).show();
                }


            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Steps pager back, so the next load asks for this page again.
                SearchVideoDetaiActivity.this.pager = pager - 1;
            }
        });
    }
    /**
     * Wires the swipe layout, search box, buttons, grid and listeners. It must run before
     * SearchData, which reads mEditText and myAdapter.
     */
    private void iniUI() {

        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        ImageView tv_share = findViewById(R.id.tv_share);
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ImageView clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        // The visible tv_share acts as the search button (see onClick).
        tv_share.setVisibility(View.VISIBLE);
        mEditText = findViewById(R.id.editText);
        mEditText.setHint("搜索动态壁纸");
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the key-up of enter acts, so one press starts one search. Returning false
                // lets the event go on to the EditText.
                if (keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction() == KeyEvent.ACTION_UP){
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new query starts again from page 1 with the list emptied.
                    newSearch();
                }
                return false;
            }
        });
        RecyclerView mRecyclerView = findViewById(R.id.list);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        myAdapter = new SearchVideoPicAdapter(this, mdata);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchVideoPicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the position with the whole accumulated list.
                VideoPlayActivity.startActivity2(SearchVideoDetaiActivity.this,position,mdata);
                TimeControlUtils.aDLoadFailStartSplashADActivity(SearchVideoDetaiActivity.this);
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // load the next page once scrolling stops at the last item
                if (newState== RecyclerView.SCROLL_STATE_IDLE){
                    int lastVisibleItem =-1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so it is tested first. The
                    // staggered branch is the one used here.
                    if(layoutManager instanceof GridLayoutManager){
                        lastVisibleItem = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
                    }else if(layoutManager instanceof LinearLayoutManager){
                        lastVisibleItem = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                    }else if (layoutManager instanceof StaggeredGridLayoutManager){
                        StaggeredGridLayoutManager layoutManager1 = (StaggeredGridLayoutManager) layoutManager;
                        int[] positions = new int[ layoutManager1.getSpanCount()];
                        // Takes the last visible position of each of the three columns. The
                        // maximum is the bottom item. For example, {27, 29, 28} gives 29, which
                        // matches itemCount - 1 when 30 items are loaded.
                        layoutManager1.findLastVisibleItemPositions(positions);
                        lastVisibleItem = findMax(positions);
                    }
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        int i = pager + 1;
                        SearchData(i);
                        pager = i;
                        // The spinner stops at once, whether or not a request was actually sent.
                        srlForum.setRefreshing(false);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * Resets pager to 1 before the call because SearchData uses its argument. The list is emptied
     * and redrawn first, so old results disappear even when the new query is empty or filtered and
     * no request goes out.
     */
    private void newSearch() {
        pager = 1;
        mdata.clear();
        myAdapter.notifyDataSetChanged();
        SearchData(pager);
    }

    /**
     * Linear scan for the largest element. It reads positions[0], so the array must not be empty.
     * Here it holds one entry per span.
     */
    private int findMax(int[] positions) {
        int max = positions[0];
        for (int value:positions) {
            if (value>max){
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_share:
                // A new search for the text in the box, from page 1.
                newSearch();
                break;
            case R.id.iv_back:
                // Back only closes the screen. Results are not kept.
                finish();
                break;
            case R.id.clear:
                // Clears the text and results (an empty box sends no request); the next search
                // starts from page 1.
                mEditText.setText("");
                newSearch();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction){
        // Pulling down only shows a toast and stops the spinner. Pulling up requests the next page
        // for the current box text, the same as reaching the end of the grid.
        if (direction== SwipyRefreshLayoutDirection.TOP){
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        }else{
            int i = pager + 1;
            SearchData(i);
            pager = i;
            srlForum.setRefreshing(false);
        }
    }


    static class ViewHolder {
        private ImageView imgView;
        private TextView title,tv_p;
    }

}
