/*
 * Shows one category of video wallpapers as a two-column grid that loads more pages from list.do
 * as the user scrolls, and mixes native ads into it. The id argument picks the category's typeid.
 * onCreateView builds the view once, sends the first request for page 4 and, when ads are enabled
 * and not cancelled, asks for two ads. Each successful page is shuffled and appended to mdata, the
 * list the grid adapter was given. Loaded ads are recorded in mAdViewPositionMap and handed to the
 * adapter at fixed positions. Ads that arrive before any data are placed when the first page
 * lands, and closed ads are removed by their recorded position.
 */
package com.app.tpdd.videowallper.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.activity.VideoPlayActivity;
import com.app.tpdd.videowallper.adapter.VideoPicAdapterNative;
import com.app.tpdd.videowallper.model.VideoWpFLMode;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VideoFragmentItem extends Fragment implements NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "原生";
    private RecyclerView mRecyclerView;
    private VideoPicAdapterNative mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    LayoutInflater inflater;
    private View view;
    private int typeIndex;
    /**
     * Category ids indexed by the id argument (typeIndex), so valid ids are 0 to 13. A larger id
     * fails with an index error when the first request builds its URL.
     */
    public static final String[] typeid = {"1ef0b5a5-4eb8-4cb0-91fe-c0f9cafdd790", "111", "104", "a890ea24-daa4-4348-b4e2-d6f51ad436a4", "e4c7f26b-0290-47af-8939-946561bd34c6", "106", "117", "119", "e4c7f26b-0290-47af-8939-946561bd34c6", "115", "e4c7f26b-0290-47af-8939-946561bd34c6", "105", "110", "108"};
    private String json_s;
    private String posiion;

    /**
     * Stores the category index in the arguments, where onCreateView reads it back. Arguments are
     * kept when the system recreates the fragment.
     */
    public static final VideoFragmentItem newInstance(int id) {
        VideoFragmentItem fragment = new VideoFragmentItem();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private List<NativeExpressADView> mAdViewList;
    int page = 0;
    private String[] wallpers = {"chenshiyejing.json", "dongman.json", "fengjing.json", "gequrewu.json", "liuxing.json", "mingxing.json", "qingchunmeinv.json", "qinglv.json", "shanshuifengjing.json", "shijue.json", "wanghong.json", "weimei.json", "wenzi.json", "yingshi.json", "youxi.json", "xiliu.json", "gengduo.json"};
    int[] page1 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    // 请在此设置每隔多少条目位置展示一次广告，第一条位置为2
    public static int ITEMS_PER_AD = 17;
    /**
     * With ITEMS_PER_AD at 17, ad i goes to position 2 + 17 * i, so the two requested ads target
     * positions 2 and 19.
     */
    public static int FIRST_AD_POSITION = 2;
    /**
     * Number of ads asked for in the single loadAD call.
     */
    public static final int AD_COUNT = 2;
    /**
     * Maps each placed ad to its list position. It is handed to the adapter and read in onADClosed
     * to find the slot to remove.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Built only on the first call. Later calls return the same view without loading data or
        // ads again.
        if (view == null) {
            typeIndex = getArguments().getInt("id");
            view = inflater.inflate(R.layout.activity_vedioiten, container, false);
            // The device id, or a random 15-character string when SplashActivity.istime is false,
            // is used as the udid of every request this fragment sends.
            if (SplashActivity.istime) {
                devicesID = TimeControlUtils.getDevicesID(getActivity());
            } else {
                devicesID = TimeControlUtils.getRandomString(15);
            }
            iniUI();
            SearchData(pager);
            // Ads are requested only when TimeControlUtils.getOpen() is true and the cancelad
            // preference is not set. Otherwise the grid holds wallpapers only.
            if (TimeControlUtils.getOpen() && !SharedPreUtils.getBoolean("cancelad")) {
                initNativeExpressAD();
            }
        }
        return view;
    }


    private void iniUI() {
        view.findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        view.findViewById(R.id.appbar_layout).setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is given mdata and the position map. Later pages are appended to mdata and
        // announced with notifyDataSetChanged.
        mAdapter = new VideoPicAdapterNative(getActivity(), mdata, mAdViewPositionMap, mdata);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The player receives the tapped position together with the whole mdata list.
                VideoPlayActivity.startActivity(getActivity(), position, mdata);
                TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only when scrolling stops, so a fling past the end triggers one load
                // rather than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int[] positions;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastPosition = -1;
                    // GridLayoutManager is tested before its superclass LinearLayoutManager. An
                    // unknown manager leaves lastPosition at -1.
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        lastPosition = gridLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        positions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(positions);
                        lastPosition = findMax(positions);
                    }
                    // Reaching the last item loads the next page. pager is advanced before the
                    // response arrives; a failed request steps it back.
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // Example: pager starts at 4, so the first end-of-list load asks for page
                        // 5 and sets pager to 5. With no items, lastPosition is -1 and the item
                        // count minus one is also -1, so an idle scroll on an empty grid also
                        // requests a page.
                        int pag = pager + 1;
                        SearchData(pag);
                        pager = pag;
                    }
                }
            }
        });
    }


    /**
     * Returns the largest value. The array must hold at least one entry, which it does here
     * because it is sized by the span count. Example: {8, 11, 10} gives 11.
     */
    private int findMax(int[] datas) {
        int max = datas[0];
        for (int d : datas) {
            if (d > max) {
                max = d;
            }
        }
        return max;
    }

    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        // The listener is this fragment, so loaded, missing, rendered, clicked and closed ads all
        // come back through the callbacks below.
        mADManager = new NativeExpressAD(getActivity(), adSize, Constant.CONTENT_AD_POS_ID2, this);
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    public void onDestroyView() {
        // Destroys every ad view from the latest load, placed or not, before the view is torn
        // down.
        if (mAdViewList != null) {
            for (NativeExpressADView adView : mAdViewList) {
                adView.destroy();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

    }

    private NativeExpressAD mADManager;
    String baseUrl = "http://ddmh.livehk.wsljf.com/liveWallpaper/list.do?channel=appstore&osType=ios";
    String pageParams = "&pageSize=12&phoneType=8&token=YOUR_TOKEN&typeId=";
    String udidVersionParams = "&udid=YOUR_UDID&version=1.4.1";
    List<VideoWpFLMode.DataBean.ListBean> mdata = new ArrayList<>();
    /**
     * Page of the first request. The scroll listener adds one per load, and a failed request takes
     * one back.
     */
    int pager = 4;
    private String devicesID;

    /**
     * 按页请求视频壁纸列表，失败或无数据时改用本地 json_s
     *
     * @param pager 页码
     */
    private void SearchData(int pager) {
        // The dialog is hidden in both callbacks. The URL is built in this order: the list.do
        // base, &page=4, pageParams ending in typeId=, the category id, then &udid= and
        // &version=1.4.1.
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(baseUrl + "&page=" + pager + pageParams + typeid[typeIndex] + "&udid=" + devicesID + "&version=1.4.1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform's default charset.
                String s = new String(responseBody);
                MyProgressDialog.dialogHide();
                // An empty or non-JSON body, missing data or an empty list all fall back to the
                // local JSON instead of adding anything from the response.
                if (!GsonUtil.isJsonString(s)) {
                    iniJson(json_s);
                    return;
                }
                VideoWpFLMode videoWpFLMode = GsonUtil.buildGson().fromJson(s, VideoWpFLMode.class);
                VideoWpFLMode.DataBean data = videoWpFLMode.getData();
                if (data == null) {
                    iniJson(json_s);
                    return;
                }
                List<VideoWpFLMode.DataBean.ListBean> list = data.getList();
                if (list == null || list.isEmpty()) {
                    iniJson(json_s);
                    return;
                }
                // Shuffled per page, so items within one page are in random order while the pages
                // stay in load order.
                Collections.shuffle(list);
                mdata.addAll(list);
                mAdapter.notifyDataSetChanged();
                // Ads that loaded before the first page found no slot: place them now.
                if (mAdViewList != null && mdata.size() == list.size()) onADLoaded(mAdViewList);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                // Steps pager back, so the next load asks for this page again.
                VideoFragmentItem.this.pager = pager - 1;
                iniJson(json_s);
            }
        });
    }

    /**
     * Parses s like a server reply and appends its list to mdata. A null or empty s changes
     * nothing.
     */
    private void iniJson(String s) {

        if (s == null || s.isEmpty()) {
            return;
        }
        VideoWpFLMode videoWpFLMode = GsonUtil.buildGson().fromJson(s, VideoWpFLMode.class);
        VideoWpFLMode.DataBean data = videoWpFLMode.getData();
        List<VideoWpFLMode.DataBean.ListBean> list = data.getList();
        Collections.shuffle(list);
        mdata.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoAD(AdError error) {
        // Only logs. With no ads, mAdViewList stays null and the grid holds wallpapers alone.
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        // Kept so onDestroyView can destroy these views and so SearchData can place them once the
        // first page has arrived.
        mAdViewList = adList;
        for (int i = 0; i < mAdViewList.size(); i++) {
            // Ads whose position is beyond the current item count are not placed (before the
            // first page, none: it calls this again). With a single page of 12 items, only the ad
            // at position 2 is shown.
            int position = FIRST_AD_POSITION + i * ITEMS_PER_AD;
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position);
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // Applied to every loaded ad, whether or not it got a position.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }

        // Refreshes the grid so the placed ads appear.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.e(TAG, "onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.e(TAG, "onRenderSuccess: " + adView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.e(TAG, "onADExposure: " + adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.e(TAG, "onADClicked: " + adView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.e(TAG, "onADClosed: " + adView.toString());
        if (mAdapter != null) {
            // The position was recorded in onADLoaded, and the ad is removed from the adapter at
            // that slot.
            int removedPosition = mAdViewPositionMap.get(adView);
            mAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }

}
