/*
 * Shows one author's works in a three-column staggered grid, loaded page by page from a remote
 * list service. onCreate reads the author id from the intent, builds the grid and fetches page 1.
 * Scrolling to the last item, or pulling up from the bottom, raises pager and fetches the next
 * page; pulling down from the top only shows a toast. Each successful page is appended to mdata,
 * the list the adapter was built on, so notifyDataSetChanged is enough to show it. The response
 * callbacks lower pager again when a page fails or comes back empty, so the next load asks for
 * that same page.
 */
package com.app.tpdd.videowallper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.adapter.AuthorPicAdapter;
import com.app.tpdd.videowallper.model.AuthorModel;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class AuthorDetaiActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private String uid;
    /**
     * Shared with the adapter and handed to VideoPlayActivity on a tap. In this class it is only
     * ever appended to, so an item keeps its position as later pages arrive.
     */
    List<AuthorModel.DataBean.ImagesBean.ListBean> mdata = new ArrayList<>();
    private AuthorPicAdapter myAdapter;
    private String responseText;
    private String devicesID;
    /**
     * Last page requested. It starts at 1 for the fetch in onCreate, is raised before each further
     * fetch, and is lowered again by the callbacks on failure or on an empty page.
     */
    int pager = 1;
    private SwipyRefreshLayout srlForum;
    /**
     * The author id is appended straight after the trailing authorId=, so SearchData concatenates
     * uid directly onto this string.
     */
    String authorListUrl = "http://api.wallpaper.example/liveWallpaper/userList.do?token=YOUR_TOKEN&version=35&osType=android&channel=vivo&phoneType=android&dip=1080%C3%971920&authorId=";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz2);
        // SplashActivity.istime chooses between the id from TimeControlUtils.getDevicesID and the
        // result of getRandomString(15); either value is sent as udid on every request.
        if (SplashActivity.istime) {
            devicesID = TimeControlUtils.getDevicesID(this);
            Toast.makeText(this, devicesID+"", Toast.LENGTH_SHORT).show();
        } else {
            devicesID = TimeControlUtils.getRandomString(15);
        }
        // Order matters: uid must be read before SearchData builds the URL, and iniUI must create
        // myAdapter before a response calls notifyDataSetChanged.
        iniItent();
        iniUI();
        SearchData(pager);
    }

    private void iniItent() {
        uid = getIntent().getStringExtra("uid");
    }

    /*数据获取*/
    private void SearchData(int page) {
        MyProgressDialog.dialogShow(this);
        // Page size is fixed at 21, which is seven full rows of the three-column grid.
        String mSearchUrl = authorListUrl + uid + "&udid=" + devicesID + "&page=" + page + "&pageSize=21&productId=YOUR_PRODUCT_ID";

        AsyncHttpClientUtil.getInstance().get(mSearchUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the bytes with the platform default charset.
                String responseText = new String(responseBody);
                MyProgressDialog.dialogHide();
                // An empty or non-JSON body, null data and null images get the same toast, and
                // pager is not stepped back, so the next load asks for the page after. An empty
                // list (past the last page) steps pager back.
                if (!GsonUtil.isJsonString(responseText)) {
                    Toast.makeText(AuthorDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                AuthorModel authorModel;
                try {
                    authorModel = GsonUtil.buildGson().fromJson(responseText, AuthorModel.class);
                } catch (JsonSyntaxException e) {
                    // JSON of another shape (data as a string, a bare array) gets the same toast.
                    Toast.makeText(AuthorDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                AuthorModel.DataBean data = authorModel.getData();
                if (data != null) {
                    AuthorModel.DataBean.ImagesBean images = data.getImages();
                    if (images != null) {
                        List<AuthorModel.DataBean.ImagesBean.ListBean> dataList = images.getList();
                        if (dataList != null && !dataList.isEmpty()) {
                            // Appends after the pages already shown. For example, after a full
                            // first page of 21 items, the first item of page 2 sits at position
                            // 21.
                            mdata.addAll(dataList);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // Example: if page 4 comes back empty, pager becomes 3, so the next
                            // scroll to the end asks for page 4 again.
                            pager = page - 1;
                            Toast.makeText(AuthorDetaiActivity.this, "抱歉,没有数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AuthorDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AuthorDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request hides the dialog and steps pager back, so the next load asks
                // for this page again. No message is shown.
                MyProgressDialog.dialogHide();
                pager = page - 1;
            }
        });
    }

    /*UI初始化*/
    private void iniUI() {
        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        TextView tvShare = (TextView) findViewById(R.id.tv_share);
        TextView ivBack = (TextView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvShare.setVisibility(View.GONE);
        TextView toolBarTitle = (TextView) findViewById(R.id.tool_bar_title);
        toolBarTitle.setText("#作者作品集#");
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        // Columns can have unequal heights, so the scroll listener below takes the largest
        // last-visible position over all spans.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        myAdapter = new AuthorPicAdapter(AuthorDetaiActivity.this, mdata);
        list.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new AuthorPicAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // Hands the tapped position to the player together with the whole mdata list.
                VideoPlayActivity.startActivity3(AuthorDetaiActivity.this, position, mdata);
                TimeControlUtils.aDLoadFailStartSplashADActivity(AuthorDetaiActivity.this);
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs only when scrolling comes to rest, not on every scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当前滚动停止时
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = -1;
                    // GridLayoutManager is tested before LinearLayoutManager because it extends
                    // it. The grid set above takes the staggered branch.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // One slot per span; findLastVisibleItemPositions fills in each span's
                        // last visible adapter position.
                        int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
                        lastVisibleItemPosition = findMax(staggeredGridLayoutManager.findLastVisibleItemPositions(into));
                    }
                    // Example: with 21 items loaded, seeing position 20 requests page 2. On an
                    // empty grid the position is -1 and the count is 0, so this also matches and
                    // requests the next page.
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        pager = pager + 1;
                        SearchData(pager);
                        // Clears any pull spinner; the fetch itself reports progress through the
                        // progress dialog.
                        srlForum.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {

            }
        });
    }

    /*StaggeredGridLayoutManager实现*/

    private int findMax(int[] lastPositions) {
        // Starts from the first span's value, so the array needs at least one entry; here it has
        // three. Example: {18, 20, 19} gives 20.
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
        // Both the back view and the hidden share view close the screen.
        switch (v.getId()) {
            case R.id.tv_share:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a bottom pull loads more, raising pager exactly as reaching the last item does. The
        // spinner is cleared at once rather than when the response arrives.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow( AuthorDetaiActivity.this, "已是最新数据~");
            srlForum.setRefreshing(false);

        } else {
            pager = pager + 1;
            SearchData(pager);
            srlForum.setRefreshing(false);

        }
    }
}
