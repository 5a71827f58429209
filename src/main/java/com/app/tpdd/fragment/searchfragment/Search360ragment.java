/*
 * Shows a three-column staggered grid of image search results for one keyword, loaded page by page
 * from a web endpoint. newInstance stores the keyword in the arguments. onCreateView inflates the
 * view once, reads the keyword and requests page 0. SearchData appends each non-empty page to
 * mList and advances pager only on success, and a pull from the bottom asks for pager + 1.
 * Subclasses replace only getUrl and getParams; they share the parsing into SearchModle1, the
 * grid, and the full-screen viewer opened on tap.
 */
package com.app.tpdd.fragment.searchfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.adapter.SearchAdapter1;
import com.app.tpdd.modle.SearchModle1;
import com.app.tpdd.pictureview.ImagePagerActivity1;
import com.app.tpdd.pictureview.PictureConfig;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 360识图：按关键词搜索网络图片，每页30张，上拉加载下一页，点击查看大图。
 * SearchBaiduragment、SearchSougouFragment 只换搜索接口。
 */
public class Search360ragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Number of results asked for per request, and also the step between page offsets.
     */
    static final int PAGE_SIZE = 30;
    private View view;
    private SwipyRefreshLayout srlForum;
    private SearchAdapter1 myAdapter;
    /**
     * Every page loaded so far, in load order. The adapter and the viewer both index into it.
     */
    List<SearchModle1.ListBean> mList = new ArrayList<>();
    String key;
    /**
     * The last page that loaded with results; it starts at 0, before the first response.
     */
    int pager = 0;

    public static Fragment newInstance(String key) {
        return withKey(new Search360ragment(), key);
    }

    /**
     * Used by all the subclass factories, so every variant reads its keyword from the same "key"
     * argument.
     */
    static Fragment withKey(Fragment f, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        f.setArguments(bundle);
        return f;
    }

    /**
     * 搜索接口地址（不含查询参数）
     */
    String getUrl() {
        return "http://image.so.com/j";
    }

    /**
     * 关键词与分页参数：第 pager 页从第 pager*30 张开始
     */
    RequestParams getParams(int pager) {
        RequestParams params = new RequestParams();
        params.put("q", key);
        params.put("src", "srp");
        // Offset of the first result. Page 2 gives sn 60 with pn 30, so this batch starts after 60
        // results.
        params.put("sn", String.valueOf(pager * PAGE_SIZE));
        params.put("pn", String.valueOf(PAGE_SIZE));
        return params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the first search is made only on the first call. Later calls
        // return the same view with its loaded list and make no new request.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_tab, container, false);
            key = getArguments().getString("key");
            iniUI();
            SearchData(pager);
        }
        return view;
    }

    private void iniUI() {
        srlForum = (SwipyRefreshLayout) view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        // Three vertical columns whose item heights can differ.
        list.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new SearchAdapter1(getActivity(), mList);
        list.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchAdapter1.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Builds the image list and the link list from all of mList in the same order, so
                // the tapped position points to the same picture in the viewer.
                ArrayList<String> imgData = new ArrayList<>();
                ArrayList<String> linkData = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    imgData.add(mList.get(i).getImg());
                    linkData.add(mList.get(i).getLink());
                }
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(imgData, linkData)
                        .setPosition(position)
                        .setDownloadPath(getString(R.string.app_name))
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setPlacrHolder(R.mipmap.empty)
                        .build();
                ImagePagerActivity1.startActivity(getActivity(), config);
            }
        });
    }

    private void SearchData(final int page) {
        // The spinner is shown for each request and cleared on both success and failure.
        srlForum.setRefreshing(true);
        AsyncHttpClientUtil.getInstance().get(getUrl(), getParams(page), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                srlForum.setRefreshing(false);
                try {
                    SearchModle1 modle = GsonUtil.buildGson().fromJson(new String(responseBody), SearchModle1.class);
                    // An empty result, or one without a list, leaves pager and mList unchanged.
                    // For example, with pager 1 and an empty page 2, the next bottom pull asks for
                    // page 2 again.
                    if (modle == null || modle.getList() == null || modle.getList().isEmpty()) {
                        ToastUtil.toastShow(getActivity(), "无更多数据");
                        return;
                    }
                    // Advances only after data has arrived. With pager 1 and a successful page 2,
                    // the next pull requests page 3.
                    pager = page;
                    mList.addAll(modle.getList());
                    myAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure only stops the spinner. No message is shown, and pager is unchanged,
                // so a retry asks for the same page.
                srlForum.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top makes no request, because results are only ever appended at the
        // bottom.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            SearchData(pager + 1);
        }
    }
}
