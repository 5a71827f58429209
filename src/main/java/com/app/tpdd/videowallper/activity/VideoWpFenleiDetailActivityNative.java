/*
 * Shows the same paged category list in a three-column grid and mixes native express ads into the
 * adapter at fixed positions. Data comes from SearchData or the asset fallback iniJson into mdata,
 * which the adapter shares. Ads arrive separately through the NativeExpressADListener callbacks,
 * and only when TimeControlUtils.getOpen() is true and the "cancelad" preference is false. Data
 * and ads can arrive in either order, so onADLoaded stores the ad list and places only the ads
 * whose slot fits the loaded data, and the first data batch calls it again. mAdViewPositionMap
 * records each placed ad's slot so onADClosed can remove it.
 */
package com.app.tpdd.videowallper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.adapter.VideoPicAdapterNative;
import com.app.tpdd.videowallper.model.VideoWpFLMode;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 原生展示
 */
public class VideoWpFenleiDetailActivityNative extends AdBaseActivity implements NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "原生";
    private String typeId;
    /**
     * The adapter receives mdata and mAdViewPositionMap, so it works on the same objects this
     * activity changes.
     */
    private VideoPicAdapterNative mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Kept so it is not lost while the ad request is in flight; set only when ads are enabled.
     */
    private NativeExpressAD mADManager;
    // 每次加载3条广告
    public static final int AD_COUNT = 3;
    // 第一条广告的位置
    public static int FIRST_AD_POSITION = 2;
    // 每间隔7个item插入一条广告
    public static int ITEMS_PER_AD = 7;
    /**
     * Null until onADLoaded runs. The data handlers check it to decide whether ads are waiting for
     * slots, and onDestroy checks it before destroying views.
     */
    private List<NativeExpressADView> mAdViewList;
    int page = 0;
    private String[] wallpers = {"chenshiyejing.json", "dongman.json", "fengjing.json",
            "gequrewu.json", "liuxing.json", "mingxing.json", "qingchunmeinv.json", "qinglv.json", "shanshuifengjing.json",
            "shijue.json", "wanghong.json", "weimei.json", "wenzi.json", "yingshi.json", "youxi.json",
            "xiliu.json", "gengduo.json"};
    private String devicesID;
    private String json_s;
    /**
     * Maps each placed ad view to the adapter position it was inserted at. Filled in onADLoaded
     * and read in onADClosed.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();


    /**
     * The first request uses page 4; scroll-to-bottom asks for the current value plus one.
     */
    int pager = 4;
    String listUrlBase = "http://ddmh.livehk.wsljf.com/liveWallpaper/list.do?channel=appstore&osType=ios";
    String typeQuery = "&pageSize=12&phoneType=8&token=YOUR_TOKEN&typeId=";
    String udidVersionSuffix = "&udid=com.barkhaomeiduo.TomatoLiveWallpaper81E578C-FBE7-42AF-A88C-219EE11EA26C&version=1.4.1";

    List<VideoWpFLMode.DataBean.ListBean> mdata = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz);

        Intent intent = getIntent();
        typeId = intent.getStringExtra("id");
        String posiion = intent.getStringExtra("posiion");
        // The "posiion" extra must parse to an index from 0 to 16, or this line throws.
        json_s = TimeControlUtils.readAssets(this, wallpers[Integer.parseInt(posiion)]);
        if (SplashActivity.istime) {
            devicesID = TimeControlUtils.getDevicesID(this);
        } else {
            devicesID = TimeControlUtils.getRandomString(15);
        }

        // The adapter must exist before the data request or the ad request can call back into it.
        iniUI();
        SearchData(pager);
        // The ad request is sent after the first data request, but either reply may arrive first.
        if (TimeControlUtils.getOpen() && !SharedPreUtils.getBoolean("cancelad")) {
            initNativeExpressAD();
        }

    }



    private void iniUI() {
        findViewById(R.id.tool_bar).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        // A plain GridLayoutManager, so the scroll listener takes its first branch.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The same mdata list fills both list arguments, and the position map is shared with this
        // activity.
        mAdapter = new VideoPicAdapterNative(this, mdata, mAdViewPositionMap, mdata);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                VideoPlayActivity.startActivity(VideoWpFenleiDetailActivityNative.this, position, mdata);
                TimeControlUtils.aDLoadFailStartSplashADActivity(VideoWpFenleiDetailActivityNative.this);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //newState 屏幕滚动状态
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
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
                        lastVisibleItemPosition = findMax(lastPositions);
                    }
                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑动到最后了
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        int pager = VideoWpFenleiDetailActivityNative.this.pager + 1;
                        SearchData(pager);
                        // The counter advances on send; a failed request steps it back.
                        VideoWpFenleiDetailActivityNative.this.pager = pager;
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    private void initNativeExpressAD() {
        // Requests AD_COUNT (3) ads of size 120 by 180 in one call. The result comes back through
        // onADLoaded or onNoAD.
        ADSize adSize = new ADSize(120, 180);
        mADManager = new NativeExpressAD(this, adSize, Constant.CONTENT_AD_POS_ID2, this);
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    protected void onDestroy() {
        // Stays null when no ads loaded, so there is nothing to destroy.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }


    private void SearchData(final int pager) {

        // Both onSuccess and onFailure hide this dialog before handling the result.
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(listUrlBase +
                "&page=" + pager + typeQuery + typeId + "&" + "udid=" + devicesID + "&version=1.4.1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseStr = new String(responseBody);
                MyProgressDialog.dialogHide();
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
                            Collections.shuffle(list);
                            // After this append, mdata.size() equals list.size() only if mdata was
                            // empty before. For example, a first page of 12 gives 12 and 12, while
                            // a second page gives 24 against 12, so ads are not placed again.
                            mdata.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            // Ads that loaded before the first page found no slot: place them now.
                            if (mAdViewList != null && mdata.size() == list.size()) onADLoaded(mAdViewList);
                        } else {
                            iniJson(json_s);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                // Steps pager back, so the next load asks for this page again.
                VideoWpFenleiDetailActivityNative.this.pager = pager - 1;
                iniJson(json_s);
            }
        });
    }

    /**
     * Appends the bundled list once. Unlike the other screen, empty asset text (or a list already
     * shown) is ignored without any message.
     */
    private void iniJson(String jsonString) {
        // When json_s has already been used, a failed or empty response adds nothing here, and the
        // grid keeps what it had.
        if (jsonString != null && !jsonString.isEmpty()) {
            final Gson gson = GsonUtil.buildGson();
            VideoWpFLMode videoMode = gson.fromJson(jsonString, VideoWpFLMode.class);
            List<VideoWpFLMode.DataBean.ListBean> list = videoMode.getData().getList();
            Collections.shuffle(list);
            mdata.addAll(list);
            mAdapter.notifyDataSetChanged();
            // Nulling the text keeps this list from being appended a second time.
            json_s = null;
            // Uses the same first-batch test as the network path, so ads are placed here only if
            // the asset list is the first data shown.
            if (mAdViewList != null && mdata.size() == list.size()) onADLoaded(mAdViewList);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        // Only logged. With no ads, mAdViewList stays null and the grid shows data alone.
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.e(TAG, "onADLoaded: " + list.size());
        // Stored so later data loads and onDestroy reach the same views.
        mAdViewList = list;
        for (int i = 0; i < mAdViewList.size(); i++) {
            // With FIRST_AD_POSITION 2 and ITEMS_PER_AD 7, ads 0, 1 and 2 map to positions 2, 9
            // and 16. With 12 items loaded, only 2 and 9 pass the check below.
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            // A slot is used only if it lies within the data loaded so far. If this runs before
            // the first page arrives, mdata is empty and no ad is placed here; the first page
            // calls this again.
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 放入Map
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // When the helper flag is on, the listener is set on every ad in the list, placed or
            // not.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        // Refreshes the grid once after all insertions, not once per ad.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // Only logged; the ad's map entry stays in place.
        Log.e(TAG, "onRenderFail: " + nativeExpressADView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onRenderSuccess: " + nativeExpressADView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADExposure: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADClicked: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADClosed: " + nativeExpressADView.toString());
        if (mAdapter != null) {
            // Uses the slot recorded when the ad was placed in onADLoaded.
            int position = mAdViewPositionMap.get(nativeExpressADView);
            mAdapter.removeADView(position, nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADLeftApplication: " + nativeExpressADView.toString());
    }
}
