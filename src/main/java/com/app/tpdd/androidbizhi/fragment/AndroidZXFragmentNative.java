/*
 * Shows a three-column grid of wallpapers for one category, fetched in pages of 30 from a remote
 * JSON service, with native express ads placed into the grid. onCreateView builds the view once,
 * requests the first page through MoreData, and adds a scroll listener that asks MoreData1 for the
 * next page when the grid comes to rest on its last item. When the first page arrives and ads are
 * enabled, initNativeExpressAD requests AD_COUNT ads. onADLoaded then inserts them at fixed
 * intervals and records each index in mAdViewPositionMap, so onADClosed can remove them. moredata
 * is the item list handed to the adapter, both loaders append to it, and onDestroy releases the
 * loaded ad views.
 */
package com.app.tpdd.androidbizhi.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.PicActivity;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.androidbizhi.adapter.AndroidPicNative;
import com.app.tpdd.androidbizhi.modle.AndroidBZModel;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.toutiaoad.TTInsertAD;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.google.gson.Gson;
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

/**
 * Acts as its own ad listener, so the ad SDK calls back on this instance for load results,
 * rendering, exposure, clicks and closing.
 */
public class AndroidZXFragmentNative extends Fragment implements NativeExpressAD.NativeExpressADListener{
    LayoutInflater inflater;
    private static final String TAG = "原生";
    String categoryId;
    private View view;
    private RecyclerView mRecyclerView;
    private NativeExpressAD mADManager;
    private List<NativeExpressADView> mAdViewList;
    /**
     * Maps each placed ad view to its index in the grid. It is filled in onADLoaded, read in
     * onADClosed to find the slot to remove, and handed to the adapter at construction.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();
    public AndroidPicNative mAdapter;
    /**
     * Number of ads to request, parsed from the splash configuration string once, when the class
     * is initialized rather than per fragment.
     */
    public static final int AD_COUNT =Integer.parseInt( SplashModle.getSplashModle().getNativeadnum());
    public static int FIRST_AD_POSITION = 0;
    /**
     * With FIRST_AD_POSITION 0 and ITEMS_PER_AD 15, ad i is placed at index 15 * i, giving 0, 15,
     * 30 and so on.
     */
    public static int ITEMS_PER_AD = 15;
    /**
     * Skip offset of the last page that arrived. The first request sends no skip. The first
     * bottom-of-list load sends skip=30, the next 60, and so on in steps of 30; a failed page is
     * asked for again.
     */
    int pager = 0;
    /**
     * Base address. MoreData and MoreData1 append the category id and the query string to it.
     */
    String url= "http://service.picasso.adesk.com/v1/vertical/category/";
    String moreurl= "http://service.picasso.adesk.com/v1/vertical/category/";
    /**
     * Grid data in display order. It grows by one page per successful response, and nothing in
     * this class clears it.
     */
    List<AndroidBZModel.ResBean.VerticalBean> moredata=new ArrayList<>();
    /**
     * Stores the category id under the "position" key, which onCreateView reads back from the
     * arguments. Instances therefore need to come from here and not from the bare constructor.
     */
    public static final AndroidZXFragmentNative newInstance( String categoryId) {
        AndroidZXFragmentNative azxfn= new AndroidZXFragmentNative();
        Bundle bundle = new Bundle();
        bundle.putString("position", categoryId);
        azxfn.setArguments(bundle);
        return azxfn;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.categoryId = getArguments().getString("position");
        // The view is kept in a field and built only once per fragment instance. A later
        // onCreateView reuses the grid, data and listeners instead of loading again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_artical1, container, false);
            iniUI();
            // The request is asynchronous. Its handler, which calls mAdapter, runs after this
            // method returns, and by then mAdapter has been assigned just below.
            MoreData(pager);
            mAdapter=new AndroidPicNative(getActivity(),moredata,mAdViewPositionMap,moredata);
            mAdapter.setCustomAdapter1(mAdapter);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the picture screen with the wp value of the moredata item at the
                    // clicked index.
                    PicActivity.StartActivity(getActivity(),moredata.get(position).getWp());
                }
            });
         mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                }
              @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    // 滑动到底部的时候
                  if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Checking only when scrolling stops means the bottom test runs once per
                        // settle, not on every scroll frame.
                        int lastVisibleItemPosition;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        // GridLayoutManager, the manager iniUI installs, is tested first. It is
                        // also a LinearLayoutManager, so either branch gives the same answer.
                        if (layoutManager instanceof GridLayoutManager) {
                            lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                                    .findLastVisibleItemPosition();
                        } else if (layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                                    .findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            // 转成具体layoutManager
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                      /*
                      因为StaggeredGridLayoutManager的布局是交错的，
                      此处用到了 StaggeredGridLayoutManager的 findLastVisibleItemPositions() 方法。
                       */
                            int[] lastPositionsSpan = new int[staggeredGridLayoutManager.getSpanCount()];
                            // 得到 各个span 的 lastVisibleItem的position
                            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositionsSpan);
                            // 得到几列中 各列最后一个子item 的 position的最大值
                            lastVisibleItemPosition = findMax(lastPositionsSpan);
                        } else {
                            // 其他类型的 layoutManager 不判断是否到底
                            lastVisibleItemPosition = -1;
                        }

                        // 若 最后一个itemView的 position 就是 适配器的最后一个数据的位置，说明到底部了
                        if(lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                            // The skip is derived from pager, which MoreData1 updates only when a
                            // page succeeds.
                            MoreData1(pager + 30);
                            // Apart from the page load, TimeControlUtils.LunchNumAD decides
                            // whether an interstitial ad is also loaded.
                            if (TimeControlUtils.LunchNumAD()) {
                                TTInsertAD.loadInsertAD(getActivity());
                            }
                        }

                    }
                }
          });
        }
        return view;
    }
    /**
     * Returns the largest of the per-span last positions and expects at least one span. For
     * example, [10, 12, 11] gives 12.
     */
    private int findMax(int[] spanArray) {
        int maxValue = spanArray[0];
        for(int value : spanArray) {
            if (value > maxValue) {
                maxValue = value;
            }
        }

        return maxValue;
    }
    @Override
    public void onDestroy() {

        // mAdViewList stays null until onADLoaded runs, as when ads are turned off or none came
        // back.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }
    private void initNativeExpressAD(){
        // Requests ads sized 120 by 180 under the placement id from the splash configuration.
        // loadAD answers later through onADLoaded or onNoAD on this fragment.
        ADSize adSize = new ADSize(120, 180);
        mADManager = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativedtkpQ(), this);
        mADManager.loadAD(AD_COUNT);
    }

    private void MoreData(int pager1){
        // When TimeControlUtils.isSetWifiProxy reports true, no request is made and no progress
        // dialog is shown.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(getActivity());
        // Requests the 30 newest items of the category with no skip parameter.
        AsyncHttpClientUtil.getInstance().get(url+categoryId+"/vertical?limit=30&adult=false&first=1&order=new", new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                MyProgressDialog.dialogHide();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try {
                    String des = new String(body);
                    // The dialog is hidden before parsing, so a parse error in this try block
                    // still leaves it closed.
                    MyProgressDialog.dialogHide();
                    Gson gson = GsonUtil.buildGson();
                    AndroidBZModel bean = gson.fromJson(des, AndroidBZModel.class);
                    List<AndroidBZModel.ResBean.VerticalBean> vertical = bean.getRes().getVertical();
                    // If res carries no vertical list, a no-data toast is shown, the grid is left
                    // unchanged and no ads are requested.
                    if (vertical==null) {
                        ToastUtil.toastShow(getActivity(), "暂无数据");
                        return;
                    }
                    moredata.addAll(vertical);

                    // Ads are requested only after the first page is in moredata, because
                    // onADLoaded places an ad only at an index below moredata.size().
                    if (!SharedPreUtils.getBoolean("cancelad")) {
                        if(TimeControlUtils.getOpen()){
                            initNativeExpressAD();
                        }
                    }

                    mAdapter.notifyDataSetChanged();


                } catch (Exception e) {
                e.printStackTrace();
                }
            }
        });
    }
    private void MoreData1(int pager1){
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(moreurl+categoryId+"/vertical?limit=30&adult=false&first=1&order=new&skip="+pager1, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                MyProgressDialog.dialogHide();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try {
                    String des = new String(body);
                    MyProgressDialog.dialogHide();
                    Gson gson = GsonUtil.buildGson();
                    AndroidBZModel bean = gson.fromJson(des, AndroidBZModel.class);
                    List<AndroidBZModel.ResBean.VerticalBean> vertical = bean.getRes().getVertical();
                    if (vertical==null) {
                        ToastUtil.toastShow(getActivity(), "暂无数据");
                        return;
                    }

                    // Only this page is shuffled before it is appended, so items from earlier
                    // pages keep their places.
                    Collections.shuffle(vertical);
                    moredata.addAll(vertical);
                    pager = pager1;

                    mAdapter.notifyDataSetChanged();


                } catch (Exception e) {
                // Any exception, such as a response without a res object, is printed and the page
                // dropped, and pager keeps its old value.
                e.printStackTrace();
                }
            }
        });
    }
    private void iniUI(){

        mRecyclerView = view.findViewById(R.id.listview);
        // Three columns. The scroll listener reads the last visible item through this
        // GridLayoutManager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Hides the appbar of the fragment_artical1 layout for this screen.
        View view1 = view.findViewById(R.id.appbar_layout);
        view1.setVisibility(View.GONE);
    }
    @Override
    public void onNoAD(AdError e) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                e.getErrorCode(),
                e.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        // Replaces any earlier list. onDestroy destroys whatever this field holds at that point.
        mAdViewList = adList;

        for (int i = 0; i <  mAdViewList.size(); i++) {
            // 广告在列表中出现的位置
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            // An ad whose slot lies past the end of the list is skipped, not appended. With 30
            // items and three ads, slots 0 and 15 are filled and slot 30 is not, since 30 < 30 is
            // false.
            if(position < moredata.size()){
                mAdViewPositionMap.put( mAdViewList.get(i) , position);
                // 把每个广告在列表中位置记录下来
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // 下载类广告使用自定义的二次确认对话框
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                // Set on every loaded ad, including ones that were not placed in the grid.
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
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
        // 将对应的 NativeExpressADView 从数据源中移除
        try {
            if (mAdapter != null) {
                // An ad that was never placed has no map entry, so unboxing the null throws. The
                // catch below prints it and nothing is removed.
                int removedPosition = mAdViewPositionMap.get(adView);
                mAdapter.removeADView(removedPosition, adView);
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
