/*
 * Shows the latest video wallpapers of type 1 in a three-column staggered grid, loading one more
 * page from list.do each time the user scrolls to the end. onCreateView builds the view once,
 * reads zuixin.txt from assets into json_s and requests page 1. Each non-empty reply is shuffled
 * and appended to moredata, the list the adapter shows. An unusable or empty reply appends the
 * assets data instead, but only the first time, since iniJson clears json_s. Pull-to-refresh does
 * not reload anything; it only stops the indicator.
 */
package com.app.tpdd.videowallper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.SearchMeizuActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.activity.VideoPlayActivity;
import com.app.tpdd.videowallper.adapter.VideoPicZuiXinAdapter;
import com.app.tpdd.videowallper.model.VideoZuiXinModel;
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

public class VideoJingXuanFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {
    private View view;
    LayoutInflater inflater;
    private SwipyRefreshLayout srlForum;
    String baseUrl = "http://ddmh.livehk.wsljf.com/liveWallpaper/list.do?channel=appstore&osType=ios";
    /**
     * typeId is fixed to 1 inside these parameters, so every request asks for the same type.
     */
    String pageParams = "&pageSize=12&phoneType=8&token=YOUR_TOKEN&typeId=1";
    private VideoPicZuiXinAdapter myAdapter;
    /**
     * Every loaded item in display order. It is passed to the adapter and, on a click, to the
     * player.
     */
    List<VideoZuiXinModel.DataBean.ListBean> moredata = new ArrayList<>();
    private String json_s, devicesID1;
    /**
     * Page of the next request. It starts at 1 and is moved by the scroll listener and by the
     * failure callback.
     */
    int pager = 1;
    private String devicesID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_meizu, container, false);
            iniUI();
            // Read before the first request is sent, so a failed or empty first reply can fall
            // back to it.
            json_s = TimeControlUtils.readAssets(getActivity(), "zuixin.txt");
            MoreData(pager);
        }
        return view;
    }

    /**
     * Appends the local data once: json_s is null after that, and null adds nothing. A missing
     * data block or list shows a toast and adds nothing. Toasts use the view's context, which
     * stays set when the fragment is detached before a response arrives.
     */
    private void iniJson(String s) {
        MyProgressDialog.dialogHide();
        if (s == null) return;
        VideoZuiXinModel videoZuiXinModel = GsonUtil.buildGson().fromJson(s, VideoZuiXinModel.class);
        VideoZuiXinModel.DataBean videoZuiXinModelDate = videoZuiXinModel.getData();
        if (videoZuiXinModelDate == null) {
            Toast.makeText(view.getContext(), "无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        List<VideoZuiXinModel.DataBean.ListBean> videoZuiXinModelList = videoZuiXinModelDate.getList();
        if (videoZuiXinModelList == null) {
            Toast.makeText(view.getContext(), "无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        Collections.shuffle(videoZuiXinModelList);
        moredata.addAll(videoZuiXinModelList);
        myAdapter.notifyDataSetChanged();
        json_s = null;

    }

    private void MoreData(int pager) {

        // Chosen again for each request. With SplashActivity.istime false, every page is asked for
        // under a new random 15-character udid.
        if (SplashActivity.istime) {
            devicesID = TimeControlUtils.getDevicesID(getActivity());
        } else {
            devicesID = TimeControlUtils.getRandomString(15);
        }
        AsyncHttpClientUtil.getInstance().get(baseUrl + "&page=" + pager + pageParams + "&udid=" + devicesID + "&version=1.4.1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset. A body that is not JSON goes to the
                // assets fallback.
                String s = new String(responseBody);
                if (!GsonUtil.isJsonString(s)) {
                    iniJson(json_s);
                    return;
                }
                VideoZuiXinModel videoZuiXinModel = GsonUtil.buildGson().fromJson(s, VideoZuiXinModel.class);
                VideoZuiXinModel.DataBean videoZuiXinModelDate = videoZuiXinModel.getData();
                if (videoZuiXinModelDate == null) {
                    iniJson(json_s);
                    Toast.makeText(view.getContext(), "无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<VideoZuiXinModel.DataBean.ListBean> videoZuiXinModelList = videoZuiXinModelDate.getList();
                // Any empty result falls back to the assets data, which is appended the first
                // time only.
                if (videoZuiXinModelList == null || videoZuiXinModelList.isEmpty()) {
                    iniJson(json_s);
                    Toast.makeText(view.getContext(), "无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shuffled per page. Earlier pages keep their place because the new items are
                // appended after them.
                Collections.shuffle(videoZuiXinModelList);
                moredata.addAll(videoZuiXinModelList);
                myAdapter.notifyDataSetChanged();
            }

            // A failed request adds nothing. The scroll listener has already advanced the page
            // counter, so it is stepped back and the next load asks for this page again.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                VideoJingXuanFragment.this.pager = pager - 1;
            }
        });
    }

    private void iniUI() {
        srlForum = (SwipyRefreshLayout) view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        // The toolbar is hidden, and tv_share is relabelled as a search button that opens
        // SearchMeizuActivity.
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        TextView tool_bar_title = (TextView) view.findViewById(R.id.tool_bar_title);
        TextView tv_share = (TextView) view.findViewById(R.id.tv_share);
        tv_share.setText("搜索");
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchMeizuActivity.class));
            }
        });
        RecyclerView rvFragmentForum = (RecyclerView) view.findViewById(R.id.gride);
        // Three columns, so the scroll listener below goes through its staggered branch.
        StaggeredGridLayoutManager stagger = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rvFragmentForum.setLayoutManager(stagger);
        myAdapter = new VideoPicZuiXinAdapter(getActivity(), moredata);
        rvFragmentForum.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new VideoPicZuiXinAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The player receives the tapped position and the full moredata list.
                VideoPlayActivity.startActivity1(getActivity(), position, moredata);
            }
        });
        rvFragmentForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only when scrolling stops, so one fling to the end asks for one page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int[] positions;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastPosition = -1;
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
                        // Each span reports its own last visible item, and the largest is the true
                        // last one. Example: spans at 10, 11 and 9 give 11. With 12 items, 11
                        // equals 12 minus 1, so page 2 is requested.
                        lastPosition = findMax(positions);
                    }
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        int pag = pager + 1;
                        MoreData(pag);
                        pager = pag;
                        // Stops any running refresh indicator once a page load has started.
                        srlForum.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Needs a non-empty array. Here it always has one entry per span.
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

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull at the top only tells the user the data is current and sends no request. Either
        // direction stops the indicator.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            srlForum.setRefreshing(false);
        }
    }
}
