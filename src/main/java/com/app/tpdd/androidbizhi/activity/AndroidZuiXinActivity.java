/*
 * Shows a three-column grid of wallpapers for the ordering given by the "key" intent extra,
 * loading 30 shuffled items per page as the user scrolls to the end. onCreate builds the UI, asks
 * for the first page through MoreData1, and attaches an AndroidPicNative adapter that shares the
 * moredata list, so each successful response only has to append to that list and notify the
 * adapter. The scroll listener asks for the next page whenever the last item is visible and may
 * also show an interstitial ad. The NativeExpressAD listener callbacks insert ad views into the
 * adapter at computed positions, record them in mAdViewPositionMap and remove them again when they
 * are closed.
 */
package com.app.tpdd.androidbizhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.PicActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.androidbizhi.adapter.AndroidPicNative;
import com.app.tpdd.androidbizhi.modle.AndroidBZModel;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.toutiaoad.TTInsertAD;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AndroidZuiXinActivity extends AdBaseActivity implements NativeExpressAD.NativeExpressADListener{
    private static final String TAG = "原生";
    private RecyclerView mRecyclerView;
    private List<NativeExpressADView> mAdViewList;
    private String newkey;
    /**
     * Maps each inserted ad view to the list position it was given in onADLoaded, so onADClosed
     * can tell the adapter where to remove it from.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    public static final int AD_COUNT = 1;  // 加载广告的条数
    private NativeExpressAD mADManager;
    /**
     * Ad i goes to FIRST_AD_POSITION + ITEMS_PER_AD * i, so with 1 and 5 the ads land at positions
     * 1, 6, 11, and so on.
     */
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 5;
    public AndroidPicNative mAdapter;
    /**
     * Skip offset of the last page that arrived. It starts at 90 and grows by 30 per page, matching
     * limit=30 in moreurl: the first load skips 90, the next 120, then 150.
     */
    int pager = 90;
    String url = "http://service.picasso.adesk.com/v1/vertical/vertical?limit=30&adult=false&first=";
    String moreurl = "http://service.picasso.adesk.com/v1/vertical/vertical?limit=30&adult=false&first=0&order=";
    /**
     * Backing list shared with the adapter, which gets it for both of its list arguments. Pages
     * are appended here and are never cleared.
     */
    List<AndroidBZModel.ResBean.VerticalBean> moredata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_zuixin_zuire);
        newkey = getIntent().getStringExtra("key");
        iniUI();
        // The request is asynchronous and its handler runs only after onCreate has returned, so
        // mAdapter is assigned by the time onSuccess calls notifyDataSetChanged.
        MoreData1(pager);

        mAdapter = new AndroidPicNative(this, moredata,mAdViewPositionMap,moredata);
        mAdapter.setCustomAdapter1(mAdapter);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Uses the adapter position directly as an index into moredata to open the picture
                // screen with that item's wp value.
                PicActivity.StartActivity(AndroidZuiXinActivity.this, moredata.get(position).getWp());
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks only when scrolling stops, so one fling to the bottom triggers a single
                // page request rather than one per scroll event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当前滚动停止
                    //注意最底下条目可能是广告条目
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastPosition = -1;
                    // GridLayoutManager is tested before LinearLayoutManager because it is a
                    // subclass of it. A manager of any other type leaves lastPosition at -1, which
                    // never matches the last index.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager sgr = (StaggeredGridLayoutManager) layoutManager;
                        int[] positions = new int[sgr.getSpanCount()];
                        // A staggered grid reports one last-visible position per span, for example
                        // [28, 29, 27] for three spans, and findMax picks 29 as the furthest one
                        // shown.
                        sgr.findLastVisibleItemPositions(positions);
                        lastPosition = findMax(positions);
                    }
                    //判断是否到了最底部
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // The offset is only advanced once that page has arrived, so a failed or
                        // refused page is asked for again.
                        int page = pager + 30;
                        MoreData1(page);
                        // An interstitial ad is loaded together with the page request, but only
                        // when TimeControlUtils.LunchNumAD() allows it.
                        if (TimeControlUtils.LunchNumAD()){
                            TTInsertAD.loadInsertAD(AndroidZuiXinActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the largest value in the array. The array must hold at least one element, because
     * last[0] is read before the loop.
     */
    private int findMax(int[] last) {
        int max = last[0];
        for (int value : last) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    /**
     * Destroys every native ad view received in onADLoaded before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        // 释放NativeExpressADView的资源
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }

    private void initNativeExpressAD() {
        // Requests an ad sized 120 by 180 for Constant.CONTENT_AD_POS_ID2 with this activity as
        // listener, so the result arrives in onADLoaded or onNoAD.
        mADManager = new NativeExpressAD(this, new ADSize(120, 180),
                Constant.CONTENT_AD_POS_ID2, this); //banner条广告
        mADManager.loadAD(AD_COUNT);
    }



    //====================================更多模块---------------start-----------------------
    private void MoreData(int first){
        // When a Wi-Fi proxy is detected, the method shows a toast and sends no request.
        if (TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(this);
        // Pages by the "first" parameter and adds order=newkey. A null vertical list shows a "no
        // data" toast, and a parsed page can also start a native ad load unless "cancelad" is set.
        AsyncHttpClientUtil.getInstance().get(url + first + "&order="+newkey, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String json = new String(bytes);
                    MyProgressDialog.dialogHide();
                    List<AndroidBZModel.ResBean.VerticalBean> itemList = GsonUtil.buildGson().fromJson(json, AndroidBZModel.class).getRes().getVertical();
                    if (itemList == null) {
                        ToastUtil.toastShow(AndroidZuiXinActivity.this, "暂无数据");
                        return;
                    }
                    moredata.addAll(itemList);

                    if (!SharedPreUtils.getBoolean("cancelad")) {
                        if (TimeControlUtils.getOpen()) {
                            initNativeExpressAD();
                        }
                    }


                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
            }
        });
    }


    private void MoreData1(int page){
        if (TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(this);
        // The URL ends with order=newkey, because moreurl stops at "order=", followed by the skip
        // offset, so page 120 asks for the 30 items after the first 120.
        AsyncHttpClientUtil.getInstance().get(moreurl + newkey + "&skip=" + page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String json = new String(bytes);
                    MyProgressDialog.dialogHide();

                    // An empty body, a missing res or a missing vertical list all return without
                    // changing moredata or pager, so the same offset is requested on the next
                    // scroll to the bottom.
                    if (json.isEmpty()){
                        return;
                    }

                    AndroidBZModel.ResBean resBean = GsonUtil.buildGson().fromJson(json, AndroidBZModel.class).getRes();

                    if (resBean==null){
                        return;
                    }

                    List<AndroidBZModel.ResBean.VerticalBean> itemList = resBean.getVertical();
                    if (itemList == null) {
                        return;
                    }

                    // Each page is shuffled on its own before it is appended, so the order changes
                    // within a page, while items already shown stay where they are.
                    Collections.shuffle(itemList);
                    moredata.addAll(itemList);
                    pager = page;
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
            }
        });
    }

    //====================================更多模块---------------end-----------------------

    private void iniUI() {
        mRecyclerView = findViewById(R.id.listview);
        TextView tv = findViewById(R.id.tool_bar_title);
        // Requires the "key" extra, since a null newkey throws here. "new" gives the newest title
        // and any other value the hottest. The page requests use order=newkey.
        if (newkey.equals("new")){
            tv.setText("最新壁纸");
        }else {
            tv.setText("最热壁纸");
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Three columns. The scroll listener resolves GridLayoutManager through its first branch.
        GridLayoutManager Manager = new GridLayoutManager(this,3);
        mRecyclerView.setLayoutManager(Manager);
        View v = findViewById(R.id.tv_share2);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SplashActivity.istime decides which search screen the share button opens: the
                // native-ad variant when it is true, the plain one otherwise.
                if (SplashActivity.istime){
                    startActivity(new Intent(AndroidZuiXinActivity.this, SearchAndroidSPBZActivityNative.class));
                } else {
                    startActivity(new Intent(AndroidZuiXinActivity.this, SearchAndroidSPBZActivity.class));
                }
            }
        });


    }





    @Override
    public void onNoAD(AdError error) {
        Log.e(TAG,
                String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(),
                        error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Each ad whose target position is below moredata.size() is inserted, and an ad whose
        // position would lie past the loaded items is skipped. With 10 items, ad 0 goes to
        // position 1 and ad 1 to position 6, while a position of 11 would be dropped.
        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;
        for (int i = 0; i < mAdViewList.size(); i++) {
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < moredata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中位置记录下来
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // When DownloadConfirmHelper.USE_CUSTOM_DIALOG is set, the custom download
            // confirmation is attached to every received ad, including ads that were not placed.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i)
                        .setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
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
        try {
            if (mAdapter != null) {
                // An ad missing from the map gives null, and unboxing it to int throws. The catch
                // below absorbs that, so nothing is removed.
                int position = mAdViewPositionMap.get(adView);
                mAdapter.removeADView(position, adView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }
}
