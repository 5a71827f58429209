/*
 * Shows a list of wallpaper theme blocks that are fetched in pages of 30 from a remote JSON
 * endpoint, and takes native express ad callbacks that slot ads into the same list. iniData sends
 * the GET, appends the parsed blocks to mList and refreshes the adapter. The scroll listener calls
 * iniData again with an offset 30 higher whenever the last item is visible and no request is out.
 * mList and mAdViewPositionMap are handed to CustomZhutiAdapter, so the activity and the adapter
 * share them. onADLoaded records each placed ad's slot in the map, onADClosed reads the map to
 * remove that ad, and onDestroy destroys each view of the last delivered ad list.
 */
package com.app.tpdd.activity;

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
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivityNative;
import com.app.tpdd.androidbizhi.adapter.CustomZhutiAdapter;
import com.app.tpdd.modle.MeizuZhuanTiModle;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeiZuZhuanTiActivityAD extends AdBaseActivity implements NativeExpressAD.NativeExpressADListener{
    private RecyclerView mRecyclerView;
    private CustomZhutiAdapter mAdapter;
    private static final String TAG = "原生";
    private LinearLayoutManager mLinearLayoutManager;
    private NativeExpressAD mADManager;
    public static final int AD_COUNT = 10;
    /**
     * The i-th delivered ad goes to position FIRST_AD_POSITION + ITEMS_PER_AD * i, so with 1 and 5
     * the ads land at 1, 6, 11, 16 and so on.
     */
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 5;
    /**
     * Holds the ads last passed to onADLoaded so onDestroy can destroy each one; it stays null
     * until ads arrive.
     */
    private List<NativeExpressADView> mAdViewList;
    /**
     * Maps each placed ad view to the list position it was inserted at. The adapter gets the same
     * map, and onADClosed reads it to find the slot to remove.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    /**
     * This value is appended as the "start" query parameter. The first load sends 0, and each
     * time the bottom is reached it grows by 30 (30, 60, ...).
     */
    int page = 0;
    /** Set while a request is out, so reaching the bottom again does not send another. */
    boolean loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before iniUI looks up its views, and iniUI must run before
        // iniData because the response handler notifies mAdapter.
        setContentView(R.layout.fragment_artical1);
        iniUI();
        iniData(page);
    }
    private void iniUI() {
        TextView tv_title = findViewById(R.id.tool_bar_title);
        tv_title.setText("主题壁纸");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.listview);
        mLinearLayoutManager =new LinearLayoutManager( this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // mList is passed for two parameters, so both refer to the one list that iniData appends
        // to.
        mAdapter = new CustomZhutiAdapter(this,mList,mAdViewPositionMap,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked block's first data entry supplies the id, which is sent as a string
                // extra; get(0) needs the block to hold at least one entry.
                int id = mList.get(position).getData().get(0).getId();
                startActivity(new Intent(MeiZuZhuanTiActivityAD.this,MeizuZhuanTiDetailActivity.class)
                .putExtra("id",id+""));
            }
        });
        View tv_share = findViewById(R.id.tv_share2);
        tv_share.setVisibility(View.VISIBLE);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SplashActivity.istime picks which of the two search screens opens.
                if (SplashActivity.istime){
                    startActivity(new Intent(MeiZuZhuanTiActivityAD.this,SearchAndroidSPBZActivityNative.class));
                }else{
                    startActivity(new Intent(MeiZuZhuanTiActivityAD.this,SearchAndroidSPBZActivity.class));

                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only once scrolling stops, and a load starts only when the last
                // visible position is the final item and the loading flag is clear; iniData sets
                // that flag and both response callbacks clear it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取列表中可视的最后一个view的position
                    int lastPosition = -1;
                    // Each layout manager type reports its last visible position differently. For
                    // a staggered grid every span reports one and the largest is used, and any
                    // other manager leaves -1.
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        lastPosition = findMax(lastPositions);
                    }
        
                    // 当前可见的最后一个view是列表中的最后一个，说明达到底部
                    if(lastPosition == recyclerView.getLayoutManager().getItemCount()-1 && !loading){
                        //加载更多功能的代码
                        int p = 30;
                        // The offset passed to iniData is the old value plus 30, and the field is
                        // updated after the request is issued; a failed request moves it back.
                        int page1 = page+p;
                        iniData(page1);
                        page = page1;
                    }
                }
            }
        });
        
        
    }
    
    /**
     * Returns the largest entry, for example [4, 9, 7] gives 9; the array needs at least one
     * element because lastPositions[0] is read first.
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
    protected void onDestroy() {
        // mAdViewList is null when no ads were delivered, hence the check; the ads are destroyed
        // before super.onDestroy.
        if (mAdViewList != null) {
            for (NativeExpressADView ad : mAdViewList) {
                ad.destroy();
            }
        }
        super.onDestroy();
    }
    /**
     * The offset is concatenated right after the trailing start=, and max=30 in the query matches
     * the step of 30 that the scroll listener adds.
     */
    String themeListUrl="http://api-theme.meizu.com/wallpapers/public/v4.1/special/layout?" +
            "os=3&mzos=7.0&screen_size=10x10&language=zh-CN&locale=c&country=&imei=86611733" +
            "&sn=A029&device_model=M&uid=1416&firmware=Fly&v=5&vc=2&net=wifi&max=30&start=";
    private void iniData(int page) {
        // The dialog is shown first and then hidden by the proxy branch and by both response
        // callbacks.
        MyProgressDialog.dialogShow(this);
        // When TimeControlUtils.isSetWifiProxy reports true, no request is sent and the loading
        // flag is left unchanged.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            MyProgressDialog.dialogHide();
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            loading = true;
            AsyncHttpClientUtil.getInstance().get(themeListUrl+page, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The flag is cleared before parsing, so a response that fails to parse still
                    // lets the next bottom reach load again.
                    loading = false;
                    try {
                        String s = new String(responseBody);
                        MyProgressDialog.dialogHide();
                        // Gson maps the body onto MeizuZhuanTiModle and only value.blocks is used;
                        // a null blocks list returns early without notifying the adapter.
                        MeizuZhuanTiModle model = GsonUtil.buildGson().fromJson(s, MeizuZhuanTiModle.class);
                        List<MeizuZhuanTiModle.ValueBean.BlocksBean> blocks = model.getValue().getBlocks();
                        if (blocks == null)return;
                        // Blocks are appended rather than replaced, so the list grows with each
                        // page.
                        mList.addAll(blocks);
                        //广告
                        boolean open = TimeControlUtils.getOpen();
                        if (open){
                            SharedPreUtils.getBoolean("cancelad");
                        }
                        
                        // The whole list is redrawn because the shared mList was changed in place.
                        mAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        // Any exception from parsing is only printed, and the items already shown
                        // stay as they were.
                        e.printStackTrace();
                    }
                }
                
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                   
					// The caller has already advanced page before this request, so it is moved
					// back and the next bottom reached asks for the failed page again.
					loading = false;
					MeiZuZhuanTiActivityAD.this.page = page - 30;
					MyProgressDialog.dialogHide();
                }
            });
        }
    }
    @Override
    public void onNoAD(AdError adError) {
        Log.e("原生", String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        
    }
    
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e("原生", "onADLoaded: " + adList.size());
        this.mAdViewList = adList;
        // With 10 ads and 30 blocks, slots 1, 6, 11, 16, 21 and 26 are used. Ads 7 to 10 would
        // fall at 31 or beyond, past the list end, so they are neither placed nor mapped.
        for (int i = 0, j = mAdViewList.size(); i < j; i++) {
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < mList.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中的位置记录下来
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
        
            // When DownloadConfirmHelper.USE_CUSTOM_DIALOG is on, the download confirm listener is
            // set on every delivered ad, whether it was placed or not.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        
        }
        mAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.e("原生", "onRenderFail: " + adView.toString());
    }
    
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.e("原生", "onRenderSuccess: " + adView.toString());
    }
    
    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.e("原生", "onADExposure: " + adView.toString());
    }
    
    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.e("原生", "onADClicked: " + adView.toString());
    }
    
    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.e("原生", "onADClosed: " + adView.toString());
        try {
            if (mAdapter != null) {
                // An ad that was never placed has no map entry, so unboxing the null Integer
                // throws and the catch below prints it without removing anything.
                int removedPosition = mAdViewPositionMap.get(adView);
                mAdapter.removeADView(removedPosition, adView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e("原生", "onADLeftApplication: " + adView.toString());
    }
    
    
    /**
     * Although it is declared last, this field is initialized at construction, so it exists before
     * onCreate and iniUI hand it to the adapter.
     */
    List<MeizuZhuanTiModle.ValueBean.BlocksBean> mList = new ArrayList<>();
}
