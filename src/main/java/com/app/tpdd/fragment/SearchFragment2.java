/*
 * Shows a search box over a grid of category tiles and a three-column image list, and every search
 * path opens SearchTabActivity with the query under the "key" extra. Typing and pressing Enter, or
 * tapping the search icon, goes through SearchData, which reads the text, warns about GIF queries,
 * stops on a proxied network or a filtered word, and otherwise launches the search. Tapping a
 * category tile launches the same activity with that tile's title. The root view is inflated once
 * and kept in a field, so the setup in iniUI and inigridview runs only for the first view. Tapping
 * an item in the image list opens ImagePagerActivity1 with every image URL and link in mList.
 */
package com.app.tpdd.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.adapter.SearchAdapter1;
import com.app.tpdd.fragment.searchfragment.SearchTabActivity;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.modle.MnModle;
import com.app.tpdd.modle.SearchModle1;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.pictureview.ImagePagerActivity1;
import com.app.tpdd.pictureview.PictureConfig;
import com.app.tpdd.utils.DownloadGuolvData;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.TimeControlUtils;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchFragment2 extends Fragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    int page = 0;
    private EditText mEditText;
    private String title;
    private SwipyRefreshLayout srlForum;
    private GridView mGridView;
    private myAdapter gridAdapter;
    private View view;
    private RadioGroup mRadioGroup;
    ViewGroup bannerContainer;
    /**
     * Starts as the default label and is replaced with the checked button's text each time the
     * radio group selection changes.
     */
    String radiobuttontext = "百度识图";
    LayoutInflater inflater;
    /**
     * Backs the category GridView; it is filled once in inigridview with a shuffled copy of the
     * parsed entries.
     */
    List<MnModle.ResultBean.AaBean> myList = new ArrayList<>();
    private SplashModle modle;
    private SearchAdapter1 myAdapter;
    /**
     * The same list object is handed to SearchAdapter1 and read by the list click handler, so the
     * clear button empties it in place and then notifies the adapter.
     */
    List<SearchModle1.ListBean> mList = new ArrayList<>();
    int pager = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because myAdapter.getView inflates its rows with it later, outside this
        // method.
        this.inflater = inflater;
        // When the fragment builds its view again, the cached view is returned as is, so listeners
        // are not added twice and myList does not get a second shuffled copy appended.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search, container, false);
            modle = SplashModle.getSplashModle();
            // iniUI must run first because inigridview sets a listener on mRadioGroup, which iniUI
            // looks up.
            iniUI();
            inigridview();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载分类网格，点击分类按标题搜索
     */
    private void inigridview() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button in the fragment's root view and keeps its label
                // text.
                int radioButtonId = group.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
                RadioButton rb = (RadioButton) view.findViewById(radioButtonId);
                //记录选中项的文本
                radiobuttontext = (String) rb.getText();
            }
        });

        mGridView = (GridView) view.findViewById(R.id.gridview);
        gridAdapter = new myAdapter();
        mGridView.setAdapter(gridAdapter);
        // Parses the bundled JSON constant into MnModle, whose result holds the list of category
        // entries shown in the grid.
        MnModle mnModle = GsonUtil.buildGson().fromJson(Constant.tupianfl, MnModle.class);
        List<MnModle.ResultBean.AaBean> aa = mnModle.getResult().getAa();
        // The order changes every time the view is built, so the click handler maps a position
        // back to a title through myList, which holds that same shuffled order.
        Collections.shuffle(aa);
        myList.addAll(aa);
        gridAdapter.notifyDataSetChanged();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On a proxied network, a warning toast is shown and nothing is launched.
                if (TimeControlUtils.isSetWifiProxy(getActivity())) {
                    Toast.makeText(getActivity(),"当前网络异常！请检查网络！",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent mIntent = new Intent(getActivity(), SearchTabActivity.class);
                mIntent.putExtra("key", myList.get(position).getTitle());
                startActivity(mIntent);
            }
        });
    }

    /**
     * Builds each grid row from myList by position, and the click handler reads myList directly
     * rather than calling getItem.
     */
    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myList.size();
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
            ViewHolder mViewHolder;
            // A new row inflates layout_fx and stores its image and text views in a holder set as
            // the tag. A recycled row reads the holder back, so findViewById runs once per row
            // view.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_fx, null);
                mViewHolder.img = (ImageView) convertView.findViewById(R.id.img);
                mViewHolder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.text.setText(myList.get(position).getTitle());
            // The image is loaded on every bind, so a recycled row shows this position's picture.
            ImageLoader.LoaderNetn(getActivity(), myList.get(position).getPictureUrl(), mViewHolder.img);
            return convertView;
        }

        class ViewHolder {
            private ImageView img;
            private TextView text;
        }
    }

    private void iniUI() {
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        srlForum = (SwipyRefreshLayout) view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        // The fragment itself receives refresh callbacks in onRefresh.
        srlForum.setOnRefreshListener(this);
        ImageView searchButton = (ImageView) view.findViewById(R.id.tv_share);
        View clear = view.findViewById(R.id.clear);
        clear.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);
        mEditText = (EditText) view.findViewById(R.id.editText);
        // The hint is changed only when getOpen returns true; otherwise the layout's own hint
        // stays.
        if (TimeControlUtils.getOpen()){
            mEditText.setHint("搜索网络图片");
        }
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_UP of Enter triggers, so one key press (a down event followed by
                // an up event) starts one search, not two. Returning false lets the key event
                // continue to its default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {   //修改回车键功能
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    SearchData(page);
                }
                return false;
            }
        });

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        // Three columns laid out vertically, each item keeping its own height.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        myAdapter = new SearchAdapter1(getActivity(), mList);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchAdapter1.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Builds two lists in mList's order, image URLs and links, so the clicked position
                // indexes the same entry in both when the viewer opens at that position.
                ArrayList<String> views = new ArrayList<String>();
                ArrayList<String> title_list = new ArrayList<String>();
                for (int i = 0; i < mList.size(); i++) {
                    views.add(mList.get(i).getImg());
                    title_list.add(mList.get(i).getLink());
                }
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(views, title_list)                        //图片路径list
                        .setPosition(position)                         //看原图位置
                        .setDownloadPath(getString(R.string.app_name))    //下载地址
                        .setIsShowNumber(true)                        //显示第几页
                        .needDownload(true)                            //是否需要下载按钮
                        .setPlacrHolder(R.mipmap.empty)    //图片加载错误占位图
                        .build();
                ImagePagerActivity1.startActivity(getActivity(), config);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition;
                    RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                    if (mLayoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                    } else if (mLayoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                    } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;
                        // One slot per span, so three here; if the spans report {14, 12, 13},
                        // findMax gives 14.
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    }
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * Returns the largest entry, starting from the first, so the array must have at least one
     * element. For {3, 7, 5} the result is 7.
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


    /**
     * The page argument is not read here; the query always comes from the current text in the edit
     * box.
     */
    private void SearchData(int page) {
        title = mEditText.getText().toString();
        // Only the exact substrings "gif" and "GIF" trigger the notice, so "Gif" does not. The
        // toast is informational only and the search still goes ahead.
        if (title.contains("gif") || title.contains("GIF")) Toast.makeText(getActivity(),"由于gif图片较大,加载会稍慢！",Toast.LENGTH_SHORT).show();
        TimeControlUtils.readAssets(getActivity(),"guolv.json");
        // The network check comes before the filter check, so on a proxied network no activity is
        // started whatever the query is.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(),"当前网络异常！请检查网络！",Toast.LENGTH_SHORT).show();
            return;
        }
        // A title that contains a word of the filter data is refused with a toast. Otherwise the search
        // opens SearchTabActivity with the text under "key".
        if (DownloadGuolvData.isGuolv(title)) {
            Toast.makeText(getActivity(), "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
            return;
        }else {
            Intent mIntent = new Intent(getActivity(), SearchTabActivity.class);
            mIntent.putExtra("key", title);
            startActivity(mIntent);
        }
    }
    @Override
    public void onClick(View v) {
        // Handles the two views registered in iniUI: the search icon and the clear button.
        switch (v.getId()) {
            case R.id.tv_share:
                SearchData(page);
                break;
            case R.id.clear:
                // Empties the query and the result list, shows the category grid again, and tells
                // the list adapter to redraw with no items.
                mEditText.setText("");
                mList.clear();
                mGridView.setVisibility(View.VISIBLE);
                myAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top is handled; it shows a toast and stops the spinner at once,
        // since nothing is reloaded.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        }
    }

}
