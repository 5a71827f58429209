/*
 * Shows image search results in a three-column staggered grid, fetching pages of 30 from a remote
 * search service and appending each page to the shared list mdata. That same list instance is
 * handed to the RecyclerView adapter, so each fetch, new search or clear changes mdata and then
 * notifies the adapter. Reaching the bottom while idle asks for the page at pager + 30, guarded by
 * isLoading, and pager moves on only after a page arrives. Native express ad callbacks record each
 * ad view's list position in mAdViewPositionMap, which the adapter and the close handler both
 * read. A separate keyword grid is backed by mKeyword, which its own request fills.
 */
package com.app.tpdd.fragment.searchfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.PicActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.adapter.AndroidSearchSpPicNative;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.androidbizhi.modle.AndroidSearchSPModel;
import com.app.tpdd.androidbizhi.modle.AndroidSearchkeyModel;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.toutiaoad.TTInsertAD;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.app.tpdd.views.GridView_ScrollView;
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
import java.util.HashMap;
import java.util.List;

public class SearchAndroidSPBZFragmentNative extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Number of ads asked for in one loadAD call in initNativeExpressAD.
     */
    public static final int AD_COUNT = 1;
    // Position in the list to insert the first ad
    public static int FIRST_AD_POSITION = 2;
    // Interval to insert following ad
    public static int ITEMS_PER_AD = 9;
    /**
     * Skip offset of the last result page that arrived; starts at 0 and is reset to 0 by
     * newSearch.
     */
    int pager = 0;
    /**
     * Keyword page number sent with the keyword request; starts at 1 and the change-batch button
     * increments it.
     */
    int p = 1;
    /**
     * True until the first non-empty result page after the view is created; the clear button can
     * set it back to true.
     */
    boolean isfist;
    /**
     * Set just before a search request goes out and cleared in both callbacks; while it is set,
     * reaching the bottom starts no further load.
     */
    boolean isLoading;
    private GridView mGridView;
    private myadapter myadapter;
    private String title;
    private EditText mEditText;
    private View view;
    private SwipyRefreshLayout srlForum;
    /**
     * A search request URL is url + search term + url2 + skip offset; the limit=30 in url2 is the
     * page size that the scroll step of 30 relies on.
     */
    String url = "http://so.picasso.adesk.com/v1/search/vertical/resource/";
    String url2 = "?limit=30&channel=m&adult=false&first=0&order=new&skip=";
    /**
     * Result rows, shared by reference with myAdapter and the item click handler.
     */
    List<AndroidSearchSPModel.ResBean.VerticalBean> mdata = new ArrayList<>();
    List<String> mKeyword = new ArrayList<>();
    private boolean isKeyword;
    private String Keyword;
    private GridView_ScrollView mListView1;
    private View view_gridview;

    /**
     * Maps each placed ad view to the list position it was given, so onADClosed can tell the
     * adapter where to remove it.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    private static final String TAG = "原生";
    private AndroidSearchSpPicNative myAdapter;
    private NativeExpressAD mADManager;

    /**
     * Ad views from the latest onADLoaded; null until then, and destroyed on clear and in
     * onDestroy.
     */
    private List<NativeExpressADView> mAdViewList;
    private SplashModle open;
    private int tnum;


    /**
     * Stores the initial search term under the "position" argument key; onCreateView reads it back
     * into title.
     */
    public static SearchAndroidSPBZFragmentNative newInstance(String position) {
        SearchAndroidSPBZFragmentNative instan = new SearchAndroidSPBZFragmentNative();
        Bundle b = new Bundle();
        b.putString("position", position);
        instan.setArguments(b);
        return instan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so when the view is created again the same view is
        // returned without re-reading arguments or fetching again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_searchmz1, container, false);
            isfist = true;
            //获取创建该fragment时传入的值
            title = getArguments().getString("position");

            // iniUI must run before SearchData, because SearchData uses srlForum and myAdapter,
            // which iniUI assigns.
            iniUI();
            SearchData(pager);
        }
        // Runs on every onCreateView, including ones that reuse the cached view, so an
        // interstitial can load each time this fragment's view is shown.
        if (TimeControlUtils.LunchNumAD()) {
            TTInsertAD.loadInsertAD(getActivity());
        }
        return view;
    }

    /**
     * Shows a non-cancelable notice; pressing its positive button stores true under the "Notice"
     * preference.
     */
    private void Notice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("用户须知").setMessage("本应用不保证可以满足用户所有搜索需求，由于这边搜索的是高清图片，图库有限，如果搜索不到想要的图片可以去搜索网络图片中尝试~").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreUtils.putBoolean("Notice", true);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // Button colours are set only after show(), because AlertDialog creates its buttons when
        // it is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
    }

    private void SearchData(int pager) {
        // The spinner is switched on before the network check, and the early return below leaves
        // isLoading unchanged.
        srlForum.setRefreshing(true);

        // When TimeControlUtils reports a proxied Wi-Fi connection, only a toast is shown and no
        // request is made.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The search term (the argument, or the typed text once searched) is the path segment,
        // and pager is appended as the skip value.
        isLoading = true;
        AsyncHttpClientUtil.getInstance().get(url + title + url2 + pager, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Cleared first so that a reply that fails to parse still lets the next bottom
                // scroll start a load.
                isLoading = false;
                try {
                    // Decodes the body with the platform default charset.
                    String response = new String(responseBody);
                    srlForum.setRefreshing(false);
                    // An empty body, a null res and an empty vertical list all end the same way,
                    // with mdata and pager unchanged. For example, at pager 30 an empty reply for
                    // skip 60 keeps pager at 30, so the next bottom scroll asks for skip 60 again.
                    if (response.isEmpty()) {
                        Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AndroidSearchSPModel androidSearchSPModel = GsonUtil.buildGson().fromJson(response, AndroidSearchSPModel.class);
                    AndroidSearchSPModel.ResBean res = androidSearchSPModel.getRes();
                    if (res == null) {
                        Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<AndroidSearchSPModel.ResBean.VerticalBean> vertical = res.getVertical();
                    if (vertical == null || vertical.isEmpty()) {
                        Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Entered at most once while isfist is true, and only when the open flag is
                    // set and the "cancelad" preference is false.
                    if (TimeControlUtils.getOpen() && !SharedPreUtils.getBoolean("cancelad") && isfist) {
                        SplashModle splashModle = SplashModle.getSplashModle();
                        splashModle.getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase());
                        isfist = false;
                    }

                    // Results are appended, so each page extends the list; clear and a new search
                    // empty it. The offset moves on only once its page has arrived.
                    mdata.addAll(vertical);
                    // The qualified name is needed because the parameter shadows the field. A
                    // successful request made with 60 sets the field to 60, so the next bottom
                    // scroll asks for 90.
                    SearchAndroidSPBZFragmentNative.this.pager = pager;
                    myAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    ToastUtil.toastShow(getActivity(), "无更多数据");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request shows no message and keeps pager, so the next bottom scroll
                // requests the same offset.
                isLoading = false;
                srlForum.setRefreshing(false);
            }
        });
    }

    /**
     * Takes the typed text as the new term, resets the offset to 0 and clears the list. It
     * notifies the adapter before fetching, so the old results disappear right away.
     */
    private void newSearch() {
        title = mEditText.getText().toString();
        pager = 0;
        mdata.clear();
        myAdapter.notifyDataSetChanged();
        SearchData(pager);
    }


    /**
     * Wires up the refresh layout, the search box and the result list inside the cached view; the
     * field view must already be inflated.
     */
    private void iniUI() {
        srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        // Hides the toolbar, leaving the search box and search icon as the header.
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        ImageView searchButton = (ImageView) view.findViewById(R.id.tv_share);
        ImageView clear = (ImageView) view.findViewById(R.id.clear);

        clear.setOnClickListener(this);

        searchButton.setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);
        mEditText = (EditText) view.findViewById(R.id.editText);
        mEditText.setVisibility(View.VISIBLE);
        // Reacts only on ACTION_UP, so one Enter press starts one search rather than two.
        // Returning false lets the EditText still handle the key.
        mEditText.setOnKeyListener(new View.OnKeyListener()//输入完后按键盘上的回车键搜索
        {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
//	     如果输入的是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
//             	隐藏软键盘
                    manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    newSearch();
                }

                return false;
            }
        });
        RecyclerView list_manage = (RecyclerView) view.findViewById(R.id.list);
        // Three columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        list_manage.setLayoutManager(staggeredGridLayoutManager);

        // mdata is passed in two argument slots, together with the ad position map, so the adapter
        // reads the same list and map this fragment changes.
        myAdapter = new AndroidSearchSpPicNative(getActivity(), mdata, mAdViewPositionMap,mdata);

        list_manage.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens PicActivity with the getWp() value of the row at the clicked position in
                // mdata.
                PicActivity.StartActivity(getActivity(), mdata.get(position).getWp());
            }
        });


        list_manage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The end-of-list check runs only when scrolling comes to rest, not on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见view的位置
                    int lastVisiblePosition;

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    //通过LayoutManager找到当前显示的最后的item的position
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                        //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                        //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                        int[] lastPositions = new int[manager.getSpanCount()];
                        manager.findLastVisibleItemPositions(lastPositions);
                        // For example, last positions {28, 29, 27} give 29. With 30 items that
                        // equals itemCount − 1, so the next page loads.
                        lastVisiblePosition = findMax(lastPositions);
                    } else {
                        lastVisiblePosition = -1;
                    }
                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑动到最后了
                    if (lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // The next page is 30 on, matching limit=30 in url2, so pages are fetched
                        // at skip 0, 30, 60; none is asked for while a page is still loading.
                        if (!isLoading) {
                            SearchData(pager + 30);
                        }
                        // This runs after SearchData has switched the spinner on, so
                        // scroll-triggered loads show it only briefly.
                        srlForum.setRefreshing(false);

                        // Each time the end of the list is reached, an interstitial may also be
                        // loaded, depending on LunchNumAD().
                        if (TimeControlUtils.LunchNumAD()) {
                            TTInsertAD.loadInsertAD(getActivity());
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


            }
        });
    }

    /**
     * Sets up the keyword grid: a tap stores the tapped keyword, sets isKeyword and calls
     * SearchData with the current offset. The grid container is shown only when
     * SplashActivity.istime is true.
     */
    private void iniGrideView() {
        mGridView = (GridView) view.findViewById(R.id.gride);
        View view_huanyipi = view.findViewById(R.id.view_huanyipi);
        view_gridview = view.findViewById(R.id.view_gridview);
        view_huanyipi.setOnClickListener(this);
        if (SplashActivity.istime) {
            view_gridview.setVisibility(View.VISIBLE);
        }
        myadapter = new myadapter();
        mGridView.setAdapter(myadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Keyword = mKeyword.get(position);
                isKeyword = true;
                SearchData(pager);
            }
        });
        // The first keyword batch is requested with p, which is 1 until the change-batch button is
        // pressed.
        iniGrideViewData(p);
    }

    /**
     * Clears mKeyword before any check, so an empty or unusable reply leaves the keyword list
     * empty.
     */
    private void iniGrideViewData(int pageno) {
        AsyncHttpClientUtil.getInstance().get("http://service.picasso.adesk.com/v1/push/keyword?versionCode=212&channel=huawei&adult=false&first="+pageno, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    mKeyword.clear();
                    if (response.isEmpty()) {
                        return;
                    }
                    AndroidSearchkeyModel keywordModel = GsonUtil.buildGson().fromJson(response, AndroidSearchkeyModel.class);
                    AndroidSearchkeyModel.ResBean res = keywordModel.getRes();
                    if (res == null) {
                        return;
                    }
                    List<AndroidSearchkeyModel.ResBean.KeywordBean> keyword = res.getKeyword();
                    if (keyword == null) {
                        return;
                    }
                    // Only the items of the first keyword group are shown. An empty group list
                    // makes get(0) throw, which the catch below swallows, leaving mKeyword empty.
                    AndroidSearchkeyModel.ResBean.KeywordBean keywordBean = keyword.get(0);
                    List<String> items = keywordBean.getItems();
                    mKeyword.addAll(items);
                    myadapter.notifyDataSetChanged();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A failed keyword request is ignored and leaves mKeyword as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Expects a non-empty array, since it starts from index 0; it returns the largest value, e.g.
     * {5, 9, 7} gives 9.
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
            // The search icon does the same as pressing Enter in the box.
            case R.id.tv_share:
                newSearch();
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            // Moves to the next keyword batch, e.g. p from 1 to 2, then fetches it.
            case R.id.view_huanyipi:
                p++;
                iniGrideViewData(p);
                break;
            // Empties the box and the results and destroys any loaded ad views. pager and title
            // keep their values; only newSearch resets them.
            case R.id.clear:
                try {
                    isKeyword = false;
                    mEditText.setText("");
                    mdata.clear();
                    // 销毁之前拉取的广告
                    if (mAdViewList != null) {
                        for (NativeExpressADView ad : mAdViewList) {
                            ad.destroy();
                            // Set inside the loop, so it happens only when at least one ad view
                            // was loaded.
                            isfist=true;
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Neither pull direction reloads anything; both just stop the spinner, and a pull from the
        // top also shows a toast.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            srlForum.setRefreshing(false);
        }
    }

    /**
     * Requests AD_COUNT ads of size 120 × 180 for the slot id from SplashModle, with this fragment
     * as listener, so the results come back through onADLoaded or onNoAD.
     */
    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(120, 180);
        mADManager = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativedtnr(), this);
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    public void onDestroy() {
        // 销毁之前拉取的广告
        if (mAdViewList != null) {
            for (NativeExpressADView ad : mAdViewList) {
                ad.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * @param adError 拉取广告失败请求回调
     */

    @Override
    public void onNoAD(AdError adError) {
        // Logs the error code and message only; no ad is placed and the list stays unchanged.
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Ad i goes to FIRST_AD_POSITION + ITEMS_PER_AD × i, e.g. 2, 11, 20. It is placed only if
        // that position is below mdata.size(), so with only 2 rows the first ad, at position 2, is
        // skipped. The download-confirm listener is still set on every ad, placed or not.
        Log.e(TAG, "onADLoaded: " + adList.size());
        // Replaces any earlier list without destroying it, so only this latest list is destroyed
        // later.
        mAdViewList = adList;
        for (int i = 0; i < mAdViewList.size(); i++) {
            int position = FIRST_AD_POSITION + (ITEMS_PER_AD * i);
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 广告在列表中的位置
                myAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }

            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        // 调用RecyclerView的notifyDataSetChanged接口
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

        // Render, exposure, click and leave-app callbacks only log at error level under TAG.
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
        // 当广告模板中的关闭按钮被点击时，移除相应的广告View

        try {
            if (myAdapter != null) {
                // An ad that was never placed has no map entry, so unboxing the null throws; the
                // catch swallows it and leaves the list as it was.
                int remove = mAdViewPositionMap.get(adView);
                myAdapter.removeADView(remove, adView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }

    /**
     * Keyword grid adapter whose count comes from mKeyword. getItem and getItemId return fixed
     * placeholders, and getView inflates a new tag_item view on every call instead of reusing
     * convertView.
     */
    class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mKeyword.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = getLayoutInflater().inflate(R.layout.tag_item, null);
            TextView label = (TextView) inflate.findViewById(R.id.title);
            label.setText(mKeyword.get(position));
            return inflate;
        }
    }
}
