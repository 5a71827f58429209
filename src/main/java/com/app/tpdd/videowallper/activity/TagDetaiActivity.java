/*
 * Shows one tag's wallpapers and pages through more of them as the user scrolls. onCreate reads
 * the "tag" extra and trims it to Chinese ideographs, then builds the grid in iniUI. Only after
 * that does it fill mdata from a bundled asset picked by the "posiion" extra. Later pages come
 * from SearchData, which appends to the same mdata list the adapter holds, so every load grows one
 * shared list. Two triggers advance pager and call SearchData: the grid coming to rest on its last
 * item, and a non-top pull on the refresh layout. Tapping a cell hands the tapped index and the
 * whole mdata list to VideoPlayActivity.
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
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.adapter.SearchVideoPicAdapter;
import com.app.tpdd.videowallper.model.VideoSearchModel1;
import com.app.tpdd.views.GridView_ScrollView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one tag's wallpapers in a three-column staggered grid. The list is first filled from a bundled
 * asset file picked by the "posiion" extra; each further page comes from the tag's tagList.do.
 */
public class TagDetaiActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private SwipyRefreshLayout srlForum;
    private GridView_ScrollView mListView1;
    private String title, searchTag, searchId;
    private int tnum;
    private EditText mEditText;
    /**
     * Last page requested. It starts at 1 because the asset fills the first screen, so the first
     * network call asks for page 2. It only ever grows, even when a page comes back empty or the
     * request fails.
     */
    int pager = 1;
    String meizuSearchUrl = "http://api-theme.meizu.com/wallpapers/public/search?os=0&mzos=1.0&screen_size=1x1&language=zh-CN&locale=cn&country=&imei=1&sn=1&device_model=M&firmware=Flyme2.1.2Y&v=5&vc=1&net=wifi&max=30&q=";
    /**
     * Seventeen asset names, indexed by the integer in the "posiion" extra. In onCreate a value
     * outside 0 to 16 throws ArrayIndexOutOfBoundsException and a non-numeric one throws
     * NumberFormatException.
     */
    private String[] wallpaperFiles = new String[]{"chenshiyejing.json",
            "dongman.json",
            "fengjing.json",

            "gequrewu.json",
            "liuxing.json",
            "mingxing.json",

            "qingchunmeinv.json",
            "qinglv.json",
            "shanshuifengjing.json",

            "shijue.json",
            "wanghong.json",
            "weimei.json",

            "wenzi.json",
            "yingshi.json",
            "youxi.json",

            "xiliu.json",
            "gengduo.json"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz2);
        // A missing "tag" extra is null here, and the next line then throws NullPointerException.
        searchTag = getIntent().getStringExtra("tag");
        // Removes every character outside the CJK ideograph range U+4E00 to U+9FA5, including
        // spaces, digits and Latin letters, so "#风景 HD#" becomes "风景". The result is used both as
        // the title and as the tagTxt query value.
        searchTag = searchTag.replaceAll("[^\u4e00-\u9fa5]", "");
        searchTag = searchTag.replace(" ", "");

        // Must run before iniJsonData, which calls notifyDataSetChanged on the adapter that iniUI
        // creates.
        iniUI();

        String posiion = getIntent().getStringExtra("posiion");
        String aboutJsonData = TimeControlUtils.readAssets(this, wallpaperFiles[Integer.parseInt(posiion)]);
        iniJsonData(aboutJsonData);
    }

    /**
     * Parses the bundled asset the same way SearchData parses a response, but without the JSON,
     * null-data or empty-list checks, so the asset must contain data.list.
     */
    private void iniJsonData(String json) {
        Gson gson = GsonUtil.buildGson();
        VideoSearchModel1 searchModel = gson.fromJson(json, VideoSearchModel1.class);
        VideoSearchModel1.DataBean data = searchModel.getData();
        List<VideoSearchModel1.DataBean.ListBean> mlist = data.getList();
        mdata.addAll(mlist);
        myAdapter.notifyDataSetChanged();
    }


    List<VideoSearchModel1.DataBean.ListBean> mdata = new ArrayList<VideoSearchModel1.DataBean.ListBean>();

    /**
     * Fetches one page for searchTag and appends it after the current items. Nothing is cleared,
     * so requesting the same page twice shows its items twice.
     */
    private void SearchData(int page) {
        String tagUrl = tagListUrl + searchTag + "&page=" + page;
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(tagUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String rse = new String(responseBody);
                // The dialog is hidden on every outcome: here before any check, and in onFailure.
                MyProgressDialog.dialogHide();
                if (!GsonUtil.isJsonString(rse)) {
                    Toast.makeText(TagDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                Gson gson = GsonUtil.buildGson();
                VideoSearchModel1 searchModel = gson.fromJson(rse, VideoSearchModel1.class);
                VideoSearchModel1.DataBean data = searchModel.getData();
                // A missing data object and an empty list both end with the same no-data toast and
                // leave mdata unchanged.
                if (data == null) {
                    Toast.makeText(TagDetaiActivity.this, "抱歉,没有数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<VideoSearchModel1.DataBean.ListBean> mlist = data.getList();
                if (mlist == null || mlist.isEmpty()) {
                    Toast.makeText(TagDetaiActivity.this, "抱歉,没有数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                mdata.addAll(mlist);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
            }
        });
    }

    /**
     * Ends with tagTxt=, so SearchData appends the tag unencoded followed by &page=N. With
     * pageSize=21, each page asks for up to 21 items.
     */
    String tagListUrl = "http://ddmh.livehk.wsljf.com/liveWallpaper/tagList.do?token=YOUR_TOKEN&version=23&osType=android&channel=vivo12&phoneType=android&dip=1080%C3%971920&udid=YOUR_UDID&pageSize=21&productId=YOUR_PRODUCT_ID&comType=0&tagTxt=";

    private void iniUI() {
        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        TextView mShare = (TextView) findViewById(R.id.tv_share);
        TextView iv_back = (TextView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mShare.setVisibility(View.GONE);

        TextView mTitle = (TextView) findViewById(R.id.tool_bar_title);
        mTitle.setText("#" + searchTag + "#");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        // Three vertical columns with cells of differing heights. The scroll listener below finds
        // the last visible item in each column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new SearchVideoPicAdapter(this, mdata);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchVideoPicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the whole list so VideoPlayActivity can read the tapped entry's movie,
                // tags, avatar and author.
                VideoPlayActivity.startActivity2(TagDetaiActivity.this, position, mdata);
                TimeControlUtils.aDLoadFailStartSplashADActivity(TagDetaiActivity.this);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks only once scrolling stops, so a fling that runs past the end triggers a
                // single load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = -1;
                    //目前只考虑 GridLayoutManager LinearLayoutManager StaggeredGridLayoutManager这3类布局类型
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // One slot per span. Each slot receives the last visible adapter position
                        // in its column, and findMax picks the lowest item on screen, which has
                        // the largest index.
                        int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                        lastPosition = findMax(into);
                    }
                    // With 30 items, the last index is 29, so reaching item 29 moves pager from 1
                    // to 2 and loads page 2.
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        pager += 1;
                        SearchData(pager);
                        // Hides the refresh spinner at once. The progress dialog from SearchData
                        // shows the loading instead.
                        srlForum.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {

            }
        });
    }


    /**
     * Returns the largest value in the array, which must have at least one element because into[0]
     * throws on an empty array. For example, {27, 29, 28} gives 29.
     */
    private int findMax(int[] into) {
        int max = into[0];
        for (int value : into) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private SearchVideoPicAdapter myAdapter;

    @Override
    public void onClick(View v) {
        // iniUI hides the share view, so in practice the back view is the one that reaches
        // finish().
        switch (v.getId()) {
            case R.id.tv_share:
            case R.id.iv_back:
                finish();
            case R.id.clear:
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top only shows a message and hides the spinner. Any other direction
        // advances pager by one, loads that page and hides the spinner.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            pager += 1;
            SearchData(pager);
            srlForum.setRefreshing(false);
        }
    }

    static class ViewHolder {
        private ImageView imgView;
        private TextView title, tv_p;
    }
}
