/*
 * Reads a category id and an asset index from the launching Intent, then asks the list endpoint
 * for pages and appends each shuffled page to mdata, the list the adapter draws. The pager field
 * is the page counter shared by onCreate, the scroll-to-bottom listener and bottom
 * pull-to-refresh. Each caller advances it before sending, and the failure handler steps it back.
 * json_s keeps the asset text until iniJson first uses it; after that a fallback only shows a
 * toast. iniUI must run before SearchData because both response paths call notifyDataSetChanged on
 * myAdapter.
 */
package com.app.tpdd.videowallper.activity;

import android.content.Intent;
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
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.adapter.VideoPicAdapter;
import com.app.tpdd.videowallper.model.VideoWpFLMode;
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
import java.util.Collections;
import java.util.List;

/**
 * Category detail screen: pages a remote wallpaper list for one type id into a three-column
 * staggered grid, and falls back to a bundled asset JSON, once, when the network gives nothing
 * usable.
 */
public class VideoWpFenLeiDetaiActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {


    /**
     * Category id from the Intent extra "id", sent as the typeId query value on every page
     * request.
     */
    private String typeId;

    private GridView_ScrollView mListView1;
    private VideoPicAdapter myAdapter;
    private SwipyRefreshLayout srlForum;
    private EditText mEditText;
    private String title;
    private int tnum;
    /**
     * Sent as the udid query value. It is the device id when SplashActivity.istime is set,
     * otherwise a random 15-character string made once in onCreate and reused for every page.
     */
    private String devicesID;
    /**
     * Asset text for this category; iniJson sets it to null after appending it, so the bundled
     * list is added at most once per screen.
     */
    private String json_s;


    /**
     * The first request uses page 4, and each later load asks for the current value plus one.
     */
    int pager = 4;
    String url = "http://api-theme.meizu.com/wallpapers/public/search?os=0&mzos=1.0&screen_size=1x1&language=zh-CN&locale=cn&country=&imei=1&sn=1&device_model=M&firmware=Flyme2.1.2Y&v=5&vc=1&net=wifi&max=30&q=";
    /**
     * Indexed by the parsed "posiion" extra, so that extra must be a decimal string for an index
     * from 0 to 16, or onCreate throws.
     */
    private String[] wallpers = {"chenshiyejing.json", "dongman.json","fengjing.json","gequrewu.json","liuxing.json","mingxing.json","qingchunmeinv.json","qinglv.json","shanshuifengjing.json","shijue.json","wanghong.json","weimei.json","wenzi.json","yingshi.json","youxi.json","xiliu.json","gengduo.json"};

    String listUrlBase = "http://ddmh.livehk.wsljf.com/liveWallpaper/list.do?channel=appstore&osType=ios";
    String typeQuery = "&pageSize=12&phoneType=8&token=YOUR_TOKEN&typeId=";
    String udidVersionSuffix = "&udid=com.barkhaomeiduo.TomatoLiveWallpaper81E578C-FBE7-42AF-A88C-219EE11EA26C&version=1.4.1";

    /**
     * Backing list shared with VideoPicAdapter and passed whole to VideoPlayActivity on a tap;
     * pages only ever append to it, and only the clear button empties it.
     */
    List<VideoWpFLMode.DataBean.ListBean> mdata = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz);
        Intent intent = getIntent();
        typeId = intent.getStringExtra("id");
        String posiion = intent.getStringExtra("posiion");
        // The asset is read up front even if the network answers well, so it is ready for any
        // later fallback.
        json_s = TimeControlUtils.readAssets(this, wallpers[Integer.parseInt(posiion)]);
        if (SplashActivity.istime) {
            devicesID = TimeControlUtils.getDevicesID(this);
        } else {
            devicesID = TimeControlUtils.getRandomString(15);
        }

        // iniUI creates myAdapter, which the response handlers use, so it has to run before the
        // first request is sent.
        iniUI();
        SearchData(pager);


    }

    /**
     * The URL joins page, type id and udid. For example, pager 5 gives
     * "...&page=5&pageSize=12...&typeId=<typeId>&udid=<devicesID>&version=1.4.1".
     */
    private void SearchData(final int pager) {

        // The handler runs after this method returns. Inside it, pager means this request's
        // parameter, not the field, which may have moved on by then.
        AsyncHttpClientUtil.getInstance().get(listUrlBase +
                "&page=" + pager + typeQuery + typeId + "&" + "udid=" + devicesID + "&version=1.4.1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset before the JSON check.
                String responseStr = new String(responseBody);

                // An empty or non-JSON body, a missing data object and a null or empty list all
                // fall back to the asset JSON, as onFailure does.
                if (!GsonUtil.isJsonString(responseStr)) {
                    iniJson(json_s);
                } else {
                    final Gson gson = GsonUtil.buildGson();
                    VideoWpFLMode videoMode = gson.fromJson(responseStr, VideoWpFLMode.class);
                    VideoWpFLMode.DataBean data = videoMode.getData();
                    if (data == null) {
                        iniJson(json_s);
                    } else {
                        List<VideoWpFLMode.DataBean.ListBean> list = data.getList();
                        if (list != null && !list.isEmpty()) {
                            // Order is random within a page, but pages stay in the order their
                            // responses arrive.
                            Collections.shuffle(list);
                            mdata.addAll(list);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            iniJson(json_s);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Steps pager back, so the next load asks for this page again.
                VideoWpFenLeiDetaiActivity.this.pager = pager - 1;
                iniJson(json_s);
            }
        });
    }

    /**
     * Parses the bundled category JSON and appends it once. A toast appears when the asset read
     * produced nothing or was already shown. data and list are not checked here, so the asset
     * must contain both.
     */
    private void iniJson(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            Toast.makeText(this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
        } else {
            final Gson gson = GsonUtil.buildGson();
            VideoWpFLMode videoMode = gson.fromJson(jsonString, VideoWpFLMode.class);
            List<VideoWpFLMode.DataBean.ListBean> list = videoMode.getData().getList();
            Collections.shuffle(list);
            mdata.addAll(list);
            myAdapter.notifyDataSetChanged();
            // With json_s null, any later fallback takes the toast branch instead of adding the
            // same list again.
            json_s = null;
        }
    }

    private void iniUI() {
        srlForum = findViewById(R.id.srl_forum);
        //设置刷新颜色
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.list);
        findViewById(R.id.tool_bar).setVisibility(View.GONE);
        // Three columns; the scroll listener below reaches this manager through its
        // StaggeredGridLayoutManager branch.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new VideoPicAdapter(this, mdata);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new VideoPicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The player gets the tapped index together with the full loaded list.
                VideoPlayActivity.startActivity(VideoWpFenLeiDetaiActivity.this, position, mdata);
                TimeControlUtils.aDLoadFailStartSplashADActivity(VideoWpFenLeiDetaiActivity.this);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //newState 屏幕滚动状态
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
                    // With an empty list, -1 equals 0 - 1, so stopping a scroll with no items also
                    // starts a load.
                    int lastVisibleItemPosition = -1;
                    //通过LayoutManager找到当前显示的最后的item的position
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                        //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        // For example, the spans ending at positions 20, 22 and 21 give 22.
                        lastVisibleItemPosition = findMax(lastPositions);
                    }
                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑动到最后了
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        int pager = VideoWpFenLeiDetaiActivity.this.pager + 1;
                        SearchData(pager);
                        // The counter advances as soon as the request is sent; a failed request
                        // steps it back.
                        VideoWpFenLeiDetaiActivity.this.pager = pager;
                        // The spinner is cleared at once, without waiting for the request to
                        // finish.
                        srlForum.setRefreshing(false); // 停止刷新
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * Reads index 0 first, so the array needs at least one entry; here it has getSpanCount()
     * entries, which is 3.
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
            case R.id.iv_back:
                finish();
                break;
            // Clearing empties mdata but keeps pager as it is, so the next load goes on from the
            // last page number instead of starting over.
            case R.id.clear:
                mEditText.setText("");
                mdata.clear();
                myAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top only shows a toast. A pull from the bottom loads the next page in
        // the same way as the scroll listener.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            int pager = this.pager + 1;
            SearchData(pager);
            this.pager = pager;
            srlForum.setRefreshing(false); // 停止刷新
        }
    }

    static class ViewHolder {
        private ImageView imgView;
        private TextView title;
        private TextView tv_p;
    }
}
