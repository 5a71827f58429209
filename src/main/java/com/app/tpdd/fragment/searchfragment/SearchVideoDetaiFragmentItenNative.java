/*
 * Shows a two-column staggered grid of video search results fetched from a URL passed in
 * arguments, optionally with one native express ad inserted into the grid. onCreateView builds the
 * view once, marks the first load with isfist, wires the UI and starts the request. The response
 * handler shuffles and appends results to mdata. On the first load only, and when the time switch
 * and stored preference allow it, it requests the ad. The ad callbacks record each placed ad's
 * grid position in mAdViewPositionMap so the adapter can insert it and later remove it when
 * closed. The clear button and onDestroy both destroy loaded ad views.
 */
package com.app.tpdd.fragment.searchfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.activity.MNVideoPlayActivity;
import com.app.tpdd.videowallper.model.VideoSearchModel1;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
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

public class SearchVideoDetaiFragmentItenNative extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {
    View view;
    //广告返回的NativeExpressADView集合
    private List<NativeExpressADView> mAdViewList;
    //广告广告数量
    public static final int AD_COUNT = 1;

    //存放广告的位置和内容
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    //ListView中第一个条目广告的位置
    public static int FIRST_AD_POSITION = 3;

    //相邻两个广告之间的条目间隔
    public static int ITEMS_PER_AD = 5;

    //视图：SwipyRefreshLayout
    private SwipyRefreshLayout srlForum;
    private EditText mEditText;

    //数据源
    List<VideoSearchModel1.DataBean.ListBean> mdata = new ArrayList<>();
    private String title;
    private String murl;
    private String mjson;

    //适配器
    private SearchVideoPicAdapterNative myAdapter;
    /**
     * The field is not read or changed anywhere in this class.
     */
    int pager = 1;

    /**
     * The search URL and JSON travel as fragment arguments, so they survive the fragment being
     * recreated by the system.
     */
    public static SearchVideoDetaiFragmentItenNative newInstance(String s, String murl, String mjson) {
        SearchVideoDetaiFragmentItenNative f = new SearchVideoDetaiFragmentItenNative();
        Bundle b = new Bundle();
        b.putString("position", s);
        b.putString("murl", murl);
        b.putString("mjson", mjson);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a second onCreateView, for example after returning from
        // the back stack, reuses it. The data is then neither re-read nor re-fetched.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_searchmz1, container, false);
            title = getArguments().getString("position");
            murl = getArguments().getString("murl");
            mjson = getArguments().getString("mjson");
            // This is set before SearchMyData so the first successful response may request the ad.
            isfist = true;
            iniUI();
            SearchMyData();
        }
        return view;
    }

    private void SearchMyData() {
        // The request is asynchronous. Until onSuccess runs, the adapter shows whatever mdata
        // already holds, which is empty on first load.
        AsyncHttpClientUtil.getInstance().get(murl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String json = new String(bytes);
                    // For an empty body, a missing data object or an empty list, the handler
                    // returns quietly. No toast is shown and the adapter is not notified.
                    if (json.isEmpty()) {
                        return;
                    }
                    VideoSearchModel1 mVideoSearchModel = GsonUtil.buildGson().fromJson(json, VideoSearchModel1.class);
                    VideoSearchModel1.DataBean data = mVideoSearchModel.getData();
                    if (data == null) {
                        return;
                    }
                    List<VideoSearchModel1.DataBean.ListBean> list = data.getList();
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // The shuffle happens before appending, so each response's order is randomised
                    // but earlier results keep their place.
                    Collections.shuffle(list);
                    mdata.addAll(list);
                    if (TimeControlUtils.getOpen()) {
                        if (!SharedPreUtils.getBoolean("cancelad")) {
                            if (isfist) {
                                // The ad is requested only when the lower-cased device brand
                                // appears in the splash configuration's closenativead value.
                                // isfist is cleared after the first pass either way, so later
                                // responses never request it.
                                if (SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
                                    initNativeExpressAD();
                                }
                                isfist = false;
                            }
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any exception while parsing or notifying, including a null-pointer failure
                    // from missing fields, is reported with the same server-error toast as a
                    // failed request.
                    ToastUtil.toastShow(getActivity(), "抱歉,服务器异常");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtil.toastShow(getActivity(), "抱歉,服务器异常");
            }
        });
    }

    private void iniUI() {
        srlForum = (SwipyRefreshLayout) view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        // The colour resource id is passed where a colour value is expected.
        srlForum.setProgressBackgroundColor(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        ImageView tv_share = view.findViewById(R.id.tv_share);
        ImageView clear = view.findViewById(R.id.clear);
        clear.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_share.setVisibility(View.VISIBLE);
        mEditText = (EditText) view.findViewById(R.id.editText);
        mEditText.setHint("搜索动态壁纸");
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key is handled on ACTION_UP only, so the keyboard is hidden once per Enter
                // press. Returning false lets the EditText still process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // 隐藏键盘
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

        RecyclerView myRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        myRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter gets the position map as well as the data, which lets it account for
        // inserted ad views.
        myAdapter = new SearchVideoPicAdapterNative(getActivity(), mdata, mAdViewPositionMap, mdata);
        myRecyclerView.setAdapter(myAdapter);
        myAdapter.setCustomAdapter1(myAdapter);
        myAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转播放视频
                try {
                    Intent intent = new Intent(getActivity(), MNVideoPlayActivity.class);
                    // The position is used directly as an index into mdata, so it assumes the
                    // adapter's position counts results only. An out-of-range index is caught and
                    // printed.
                    intent.putExtra("vedio_url", mdata.get(position).getMovUrl());
                    intent.putExtra("vedio_title", mdata.get(position).getTitle() + "");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The check runs only once scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one last-visible position per span, two here,
                        // and findMax takes the largest. For example, spans ending at 10 and 11
                        // give 11.
                        int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                        lastVisibleItem = findMax(into);
                    }
                    //判断是否滚动到底部
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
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
     * The array must have at least one element, because the first entry is the starting maximum.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_share:
                break;
            case R.id.clear:
                // Clearing empties the text and results and destroys any loaded ad views. If ads
                // had been loaded, isfist is reset so the next response could request them again.
                mEditText.setText("");
                mdata.clear();
                if (mAdViewList != null) {
                    for (NativeExpressADView adView : mAdViewList) {
                        adView.destroy();
                        isfist = true;
                    }
                }
                myAdapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // Neither direction fetches new data; both only stop the spinner, and a top pull also
        // shows an "already latest" toast.
        if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            srlForum.setRefreshing(false);
        }
    }

    //=======广点通SDK================


    private static final String TAG = "原生";

    //广点通原生广告管理器
    private NativeExpressAD mADManager;

    private void initNativeExpressAD() {
        ADSize padSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // This fragment is the listener, so the load result arrives in onNoAD or onADLoaded below.
        mADManager = new NativeExpressAD(getActivity(), padSize, Constant.CONTENT_AD_POS_ID2, this); // 创建广告管理器对象
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    public void onDestroy() {
        // Ad views are destroyed before super.onDestroy, releasing them while the fragment is
        // still attached.
        if (mAdViewList != null) {
            for (NativeExpressADView adView : mAdViewList) {
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.e(TAG, "onADLoaded: " + list.size());
        mAdViewList = list;
        for (int i = 0; i < mAdViewList.size(); i++) {
            // An ad is placed only if its slot falls inside the current results. With fewer than
            // four results, index 3 is out of range, and that ad is neither mapped nor shown.
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中位置记录下来
                myAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // The download-confirm listener is set on every loaded ad, placed or not.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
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
        try {
            if (null != myAdapter) {
                // 广告关闭后，调用removeADView方法来清除列表数据
                int postion = mAdViewPositionMap.get(nativeExpressADView);
                myAdapter.removeADView(postion, nativeExpressADView);
            }
        } catch (Exception e) {
            // 捕获并打印异常
            e.printStackTrace();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADLeftApplication: " + nativeExpressADView.toString());
    }

    //==============================
    boolean isfist;
}
