/*
 * Shows wallpaper search results for one tag, taken from the "tag" intent extra, in a three-column
 * staggered grid that a remote tag list endpoint fills page by page. onCreate picks a device id,
 * cleans the tag, builds the UI and asks for page 1. Each successful response is parsed with Gson
 * and appended to mdata, the list the adapter also holds, so pages pile up in request order. The
 * field pager holds the last page asked for. Scrolling to the last item or pulling up raises it
 * and requests that page, and a failure steps it back. Tapping an item opens VideoPlayActivity
 * with its position and the whole list.
 */
package com.app.tpdd.videowallper.activity;

import android.os.Bundle;
import android.view.View;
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
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.adapter.SearchVideoPicAdapter;
import com.app.tpdd.videowallper.model.VideoSearchModel1;
import com.app.tpdd.views.GridView_ScrollView;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchTagDetaiActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private SwipyRefreshLayout srlForum;
    private String searchTag;
    /**
     * Page number of the latest request, starting at 1. Callers raise it as soon as they send the
     * request, before any response comes back.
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
    private String[] wallpers = {"chenshiyejing.json", "dongman.json", "fengjing.json","gequrewu.json", "liuxing.json",
            "mingxing.json", "qingchunmeinv.json", "qinglv.json","shanshuifengjing.json","shijue.json","wanghong.json",
            "weimei.json","wenzi.json","yingshi.json","youxi.json","xiliu.json","gengduo.json"};
    private String searchId;
    String tagListUrl = "http://ddmh.livehk.wsljf.com/liveWallpaper/tagList.do?token=YOUR_TOKEN&" +
            "version=23&osType=android&channel=vivo11&phoneType=android&dip=1080%C3%971920&udid=";
    String tagListSuffix = "&pageSize=21&productId=YOUR_PRODUCT_ID&comType=0&tagTxt=";

    /**
     * Backing list for the grid. The same instance goes to the adapter and to VideoPlayActivity.
     * Responses only append to it, and it is never cleared here.
     */
    List<VideoSearchModel1.DataBean.ListBean> mdata = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz2);
        // The device id becomes the udid query value. When SplashActivity.istime is set it is the
        // real device id; otherwise it is a random 15-character string made for this screen.
        if (SplashActivity.istime){
            devicesID = TimeControlUtils.getDevicesID(this);
        }else{
            devicesID = TimeControlUtils.getRandomString(15);
        }
        searchTag = getIntent().getStringExtra("tag");
        searchTag = searchTag.replaceAll("[^\u4e00-\u9fa5]", "");
        searchTag = searchTag.replace(" ","");
        iniUI();
        // Runs after iniUI because the response handler appends through myAdapter, which iniUI
        // creates.
        SearchData(pager);

    }

    /**
     * Builds the URL by concatenation: tagListUrl, device id, tagListSuffix ending in tagTxt=, the
     * tag, then &page=n. For page 3 it ends in "&tagTxt=<tag>&page=3". The tag is not encoded. The
     * parameter shadows the field pager.
     */
    private void SearchData(int pager) {
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(tagListUrl+ devicesID +tagListSuffix+ searchTag + "&page="+pager, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String s = new String(responseBody);
                MyProgressDialog.dialogHide();
                if (GsonUtil.isJsonString(s)) {
                    VideoSearchModel1 res;
                    try {
                        res = GsonUtil.buildGson().fromJson(s, VideoSearchModel1.class);
                    } catch (JsonSyntaxException e) {
                        // JSON of another shape (data as a string, a bare array) gets the same toast.
                        Toast.makeText(SearchTagDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Valid JSON with no data object shows a toast and appends nothing. Pager is
                    // not stepped back, so the next load asks for the page after this one.
                    VideoSearchModel1.DataBean data = res.getData();
                    if (data == null){
                        Toast.makeText(SearchTagDetaiActivity.this,"抱歉,没有数据",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<VideoSearchModel1.DataBean.ListBean> list = data.getList();
                    // An empty or missing page also keeps the raised pager. Only onFailure undoes
                    // the step.
                    if (list==null||list.isEmpty())
                        Toast.makeText(SearchTagDetaiActivity.this,"抱歉,没有数据",Toast.LENGTH_SHORT).show();
                    else {
                        // New items go after the old ones. notifyDataSetChanged rebinds the whole
                        // grid, not just the added range.
                        mdata.addAll(list);
                        myAdapter.notifyDataSetChanged();
                    }
                }else{
                    Toast.makeText(SearchTagDetaiActivity.this,"抱歉,服务器异常",Toast.LENGTH_SHORT).show();
                }


            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure hides the dialog. The caller has already advanced pager, so it is
                // stepped back and the next load asks for the failed page again.
                MyProgressDialog.dialogHide();
                // The page that failed comes from the parameter, not from the field. If page 4
                // fails, the field becomes 3 whatever its value was in the meantime.
                SearchTagDetaiActivity.this.pager = pager - 1;
            }
        });
    }
    /**
     * Wires the swipe layout, title bar, grid, adapter and listeners. It must run before any
     * SearchData call.
     */
    private void iniUI() {

        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        TextView tv_share = findViewById(R.id.tv_share);
        TextView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        // The share view is hidden. If it is clicked anyway, onClick finishes the activity, the
        // same as back.
        tv_share.setVisibility(View.GONE);
        TextView searchName = findViewById(R.id.tool_bar_title);
        // The title shows the cleaned tag wrapped in '#', not the raw extra.
        searchName.setText("#"+searchTag+"#");
        RecyclerView mRecyclerView = findViewById(R.id.list);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        myAdapter = new SearchVideoPicAdapter(this, mdata);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchVideoPicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the position together with the full accumulated list, so the player can
                // page through everything loaded so far.
                VideoPlayActivity.startActivity2(SearchTagDetaiActivity.this,position,mdata);
                TimeControlUtils.aDLoadFailStartSplashADActivity(SearchTagDetaiActivity.this);
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // load the next page once scrolling stops at the last item
                if (newState== RecyclerView.SCROLL_STATE_IDLE){
                    int lastVisibleItem =-1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so it has to be checked
                    // first. The grid here uses StaggeredGridLayoutManager, so the third branch is
                    // the one that runs.
                    if(layoutManager instanceof GridLayoutManager){
                        lastVisibleItem = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
                    }else if(layoutManager instanceof LinearLayoutManager){
                        lastVisibleItem = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                    }else if (layoutManager instanceof StaggeredGridLayoutManager){
                        StaggeredGridLayoutManager layoutManager1 = (StaggeredGridLayoutManager) layoutManager;
                        // Gets one slot per span (three here), each filled with the last visible
                        // position in that column. Their maximum is the bottom-most item. For
                        // example, {27, 29, 28} gives 29, and with 30 items that equals itemCount
                        // - 1, so the next page loads.
                        int[] positions = new int[ layoutManager1.getSpanCount()];
                        layoutManager1.findLastVisibleItemPositions(positions);
                        lastVisibleItem = findMax(positions);
                    }
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // pager is advanced now; a failed request steps it back.
                        int i = pager + 1;
                        SearchData(i);
                        pager = i;
                        // The spinner is stopped right away, not when the response arrives.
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
     * Returns the largest element by a linear scan. It reads positions[0], so the array must not
     * be empty. Here it always holds one entry per span.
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
        // tv_share and iv_back both close the screen. R.id.clear has a case but does nothing.
        switch (v.getId()){
            case R.id.tv_share:
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear:

                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction){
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
