/*
 * Shows a two-column staggered grid of avatar images for one category, whose id and title arrive
 * as the TXID and TITEL intent extras. onCreate reads the extras, builds the views through iniUI
 * and then fetches the first page with MoreData. Scrolling to the last item calls MoreData1 with a
 * growing skip offset. Both fetches shuffle the returned page and append it to the shared moredata
 * list that the adapter draws from. pager records the last offset requested; it moves forward when
 * a request is sent and moves back on failure.
 */
package com.app.tpdd.androidbizhi.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.app.tpdd.androidbizhi.adapter.AndroidTXAdapter;
import com.app.tpdd.androidbizhi.modle.AndroidTXModle;
import com.app.tpdd.toutiaoad.TTInsertAD;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TouXiangDetailActivity extends AdBaseActivity {

    /**
     * First-page query; the category id is concatenated onto the end, so cid must stay the last
     * parameter here.
     */
    String url = "http://service.picasso.adesk.com/v1/avatar/avatar?limit=30&adult=false&first=1&order=hot&cid=";
    /**
     * Load-more URLs are joined as moreurl + "cid=" + txid + moreurl1 + skip, so txid "abc" with
     * skip 30 ends in "avatar?cid=abc&limit=30&adult=false&first=0&order=hot&skip=30".
     */
    String moreurl = "http://service.picasso.adesk.com/v1/avatar/avatar?";
    String moreurl1 = "&limit=30&adult=false&first=0&order=hot&skip=";
    /**
     * Backing list handed to the adapter by reference; both fetch callbacks append to it on the UI
     * thread, and item clicks index into it by adapter position.
     */
    List<AndroidTXModle.ResBean.AvatarBean> moredata = new ArrayList<>();
    private AndroidTXAdapter myAdapter;
    /**
     * If the extra is absent this stays null, and string concatenation then puts the text "null"
     * into the request URL and the title.
     */
    private String txid;
    private String titel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_artical1);
        try {
            txid = getIntent().getStringExtra("TXID");
            titel = getIntent().getStringExtra("TITEL");
            iniUI();
            // The field initializer has already run, so pager is 0 here. The argument is not
            // used; the first page is always fetched from url + txid.
            MoreData(pager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void MoreData(final int it) {
        // When isSetWifiProxy reports true, only the toast is shown; no dialog is opened and no
        // request is made.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog opened here is closed by both onSuccess and onFailure.
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(url + txid, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Hiding comes first inside the try, so the dialog closes even when parsing
                    // below throws.
                    MyProgressDialog.dialogHide();
                    String result = new String(responseBody);
                    // A response without a res object throws here; the catch below swallows it and
                    // the list stays as it was.
                    AndroidTXModle myModel = GsonUtil.buildGson().fromJson(result, AndroidTXModle.class);
                    List<AndroidTXModle.ResBean.AvatarBean> avatar = myModel.getRes().getAvatar();
                    // A null avatar list shows a no-data toast; an empty list passes through and
                    // simply adds nothing.
                    if (avatar == null) {
                        ToastUtil.toastShow(TouXiangDetailActivity.this, "暂无数据");
                        return;
                    }
                    // Shuffling only reorders items within this page; the page is still appended
                    // after everything already shown.
                    Collections.shuffle(avatar);
                    if (TouXiangDetailActivity.this != null && !TouXiangDetailActivity.this.isFinishing()) {
                        // The list change and notify run on the main thread, because the adapter
                        // reads moredata while laying out.
                        TouXiangDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                moredata.addAll(avatar);
                                if (myAdapter != null) {
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
            }
        });
    }

    /**
     * Skip offset of the last page requested. It starts at 0 and grows by 30 on each load-more.
     */
    int pager = 0;


    /**
     * Same flow as MoreData, but the request uses count as the skip offset with first=0, and a
     * null page is ignored without a toast.
     */
    private void MoreData1(final int count) {
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(moreurl + "cid=" + txid + moreurl1 + count, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    MyProgressDialog.dialogHide();
                    String result = new String(responseBody);
                    AndroidTXModle myModel = GsonUtil.buildGson().fromJson(result, AndroidTXModle.class);
                    List<AndroidTXModle.ResBean.AvatarBean> avatar = myModel.getRes().getAvatar();
                    // Returning here leaves pager at the advanced offset, so the next load-more
                    // asks for the page after this one.
                    if (avatar == null) {
                        return;
                    }
                    Collections.shuffle(avatar);
                    if (TouXiangDetailActivity.this != null && !TouXiangDetailActivity.this.isFinishing()) {
                        TouXiangDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                moredata.addAll(avatar);
                                if (myAdapter != null) {
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                // Steps pager back, so the next load-more asks for this page again.
                pager = count - 30;
            }
        });
    }

    /**
     * Runs before the first fetch in onCreate, so myAdapter is already set when the callbacks
     * arrive.
     */
    private void iniUI() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);

        View search = findViewById(R.id.tv_share2);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SplashActivity.istime decides which of the two search screens is opened.
                if (SplashActivity.istime) {
                    startActivity(new Intent(TouXiangDetailActivity.this, SearchAndroidSPBZActivityNative.class));
                } else {
                    startActivity(new Intent(TouXiangDetailActivity.this, SearchAndroidSPBZActivity.class));
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleText = findViewById(R.id.tool_bar_title);
        titleText.setText(titel + "头像");
        RecyclerView listview = findViewById(R.id.listview);

        // Two vertical spans; the scroll listener therefore takes the StaggeredGridLayoutManager
        // branch below.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listview.setLayoutManager(staggeredGridLayoutManager);
        myAdapter = new AndroidTXAdapter(this, moredata);
        listview.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new AndroidTXAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes moredata directly, which matches the adapter because both use
                // the same list; the item's thumb URL is passed to PicActivity.
                PicActivity.StartActivity(TouXiangDetailActivity.this, moredata.get(position).getThumb());
            }
        });
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checking only when scrolling settles gives one load-more check per gesture
                // instead of one per scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = -1;
                    // GridLayoutManager is a subclass of LinearLayoutManager, so it has to be
                    // tested before the linear branch to be reached.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // A staggered grid reports one last position per span; the largest is the
                        // real last item, e.g. spans [27, 29] give 29.
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                        lastVisibleItemPosition = findMax(lastVisiblePositions);
                    }
                    // Reached the last item: load the next page
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // Successive load-mores send skip=30, 60, 90. pager advances as soon as
                        // the request is sent; a failed page steps it back.
                        int skip = pager + 30;
                        MoreData1(skip);
                        pager = skip;
                        // When LunchNumAD returns true, an interstitial ad is also loaded along
                        // with the next page.
                        if (TimeControlUtils.LunchNumAD()) {
                            TTInsertAD.loadInsertAD(TouXiangDetailActivity.this);
                        }
                    }
                }
            }
        });
    }


    /**
     * Returns the largest entry; it reads index 0 first, so the array must be non-empty (here it
     * has the span count, 2).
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
}
