/*
 * Shows a search screen: a text box, a radio group that picks one of three image-search targets, a
 * grid of preset categories, and a three-column results list. The grid is filled once, from the
 * JSON in Constant.tupianfl. The chosen radio label is kept in radiobuttontext. Both the grid
 * click and the text search (Enter key or the share icon) read that label to decide which activity
 * to open. Those activities get the category title or the typed text. A network check runs first
 * and can stop the launch, and the text search also runs a word filter first.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.SearchActivity;
import com.app.tpdd.activity.SearchSougouPicActivity;
import com.app.tpdd.adapter.SearchAdapter1;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.modle.MnModle;
import com.app.tpdd.modle.SearchModle1;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.pictureview.ImagePagerActivity1;
import com.app.tpdd.pictureview.PictureConfig;
import com.app.tpdd.utils.DownloadGuolvData;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.TimeControlUtils;
import com.google.gson.Gson;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment1 extends Fragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Root view, inflated only once. Later onCreateView calls return the same instance, so the
     * listeners and adapters set up at that point stay in place.
     */
    private View view;
    private SplashModle modle;
    private EditText mEditText;
    private String title;
    ViewGroup bannerContainer;
    /**
     * Passed to SearchData. No shown code changes it from 0.
     */
    int page = 0;        //判断从第几页开始数据
    private RadioGroup mRadioGroup;
    private GridView mGridView;
    private myAdapter myAdapter1;
    /**
     * Must equal one of the three case labels used in the switches. It starts at the first label,
     * so a search works before any radio button is touched.
     */
    String radiobuttontext = "百度识图";
    LayoutInflater inflater;
    /**
     * Category entries behind the grid. myAdapter reads it by index, and the grid click handler
     * reads the same index to get a title.
     */
    List<MnModle.ResultBean.AaBean> myList = new ArrayList<>();
    /**
     * This same list instance is handed to SearchAdapter1. Clearing it in onClick and then
     * notifying that adapter is how the results list is emptied.
     */
    List<SearchModle1.ListBean> mList = new ArrayList<>();
    private SwipyRefreshLayout srlForum;
    private SearchAdapter1 myAdapter;
    int pager = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored on every call, not just the first, because myAdapter.getView inflates its grid
        // cells through this field.
        this.inflater = inflater;

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search, container, false);
            modle = SplashModle.getSplashModle();
            iniUI();
            inigridview();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void inigridview() {
        //radiobutton点击事件
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()  //为RadioGroup添加选项改变监听事件

        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The listener reads the checked id again from the group and looks the button up
                // in the root view. The button's visible text, not its id, becomes the new value
                // of radiobuttontext.
                int radioButtonId = group.getCheckedRadioButtonId();

                //根据ID获取RadioButton的实例

                RadioButton rb = (RadioButton) view.findViewById(radioButtonId);

                //更新文本内容，以符合选中项

                radiobuttontext = (String) rb.getText();
            }
        });
        mGridView = (GridView) view.findViewById(R.id.gridview);
        myAdapter1 = new myAdapter();
        mGridView.setAdapter(myAdapter1);
        Gson gson = GsonUtil.buildGson();
        // Gson parses the constant JSON into MnModle. The grid shows only the getResult().getAa()
        // list, which is added to myList before the adapter is notified.
        MnModle mnModle = gson.fromJson(Constant.tupianfl, MnModle.class);
        List<MnModle.ResultBean.AaBean> aa = mnModle.getResult().getAa();
        myList.addAll(aa);
        myAdapter1.notifyDataSetChanged();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the proxy check returns true, a network-error toast appears and nothing is
                // launched.
                if (TimeControlUtils.isSetWifiProxy(getActivity())) {
                    Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The 360 and Sogou cases pass the tapped category's title under different extra
                // keys, "titel" and "position". The first case only shows a toast. A label
                // matching no case does nothing.
                switch (radiobuttontext) {
                    case "百度识图":
                        Toast.makeText(getActivity(), R.string.Search_baidu_one, Toast.LENGTH_SHORT).show();
                        break;
                    case "360识图":
                        startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("titel", myList.get(position).getTitle()));
                        Toast.makeText(getActivity(), R.string.Search_360_two, Toast.LENGTH_SHORT).show();
                        break;
                    case "搜狗识图":
                        startActivity(new Intent(getActivity(), SearchSougouPicActivity.class).putExtra("position", myList.get(position).getTitle()));
                        Toast.makeText(getActivity(), R.string.Search_sougou_three, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }


    private void iniUI() {
        mRadioGroup = view.findViewById(R.id.radiogroup);
        srlForum = (SwipyRefreshLayout) view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        ImageView mImageView = (ImageView) view.findViewById(R.id.tv_share);
        view.findViewById(R.id.clear).setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mImageView.setVisibility(View.VISIBLE);

        mEditText = (EditText) view.findViewById(R.id.editText);
        // The hint is changed only when getOpen() is true. Otherwise the layout's own hint stays.
        if (TimeControlUtils.getOpen()) {
            mEditText.setHint("搜索网络图片");
        }
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // Reacts only to the Enter key's ACTION_UP, so a single press searches once, not
                // twice. Returning false lets the EditText go on handling the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //获取InputMethodManager系统服务对象，隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the activity's focused view to get the window token that hides the
                    // keyboard.
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),

                            InputMethodManager.HIDE_NOT_ALWAYS);

                    SearchData(page);
                }
                return false;
            }
        });

        RecyclerView mRecyclerView = view.findViewById(R.id.list);
        // Three columns, which is why the span count used in the scroll listener comes out as 3.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new SearchAdapter1(getActivity(), mList);

        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchAdapter1.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                ArrayList<String> imgData = new ArrayList<>();
                ArrayList<String> linkData = new ArrayList<>();

                // Builds two parallel lists so that index i holds the same item's image and link
                // in both. The tapped position can then be handed to the viewer as the starting
                // page.
                for (int i = 0; i < mList.size(); i++) {
                    imgData.add(mList.get(i).getImg());
                    linkData.add(mList.get(i).getLink());
                }
                PictureConfig config =
                        new PictureConfig.Builder()
                                .setListData(imgData, linkData)//大图地址数据,缩略图地址数据
                                .setPosition(position)//图片下标（即要查看第几张图片）
                                .setDownloadPath(getString(R.string.app_name))//文件存储的文件夹名称
                                .setIsShowNumber(true)//是否显示数字下标
                                .needDownload(true)//是否显示下载按钮
                                .setPlacrHolder(R.mipmap.empty)//占位图片
                                .build();

                ImagePagerActivity1.startActivity(getActivity(), config);//启动
            }

        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    // The manager is tested type by type. A StaggeredGridLayoutManager is not a
                    // LinearLayoutManager, so it needs its own per-column branch.
                    if (manager instanceof GridLayoutManager) {
                        ((GridLayoutManager) manager).findLastVisibleItemPosition();
                    } else if (manager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    } else if (manager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) manager;
                        //通过LayoutManager找到当前显示的最后的item的position
                        //由于这里是瀑布流布局（由于不确定最后的位置是哪一个，所以要进行判断）
                        //因为这里是三列，所以需要每一列的最后的一个item的位置
                        int[] lastPositions = new int[gridLayoutManager.getSpanCount()];
                        //得到他们的position的数组
                        gridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        //得到数组中最大的position
                        findMax(lastPositions);
                    }
                    recyclerView.getLayoutManager().getItemCount();
                }
            }
        });
    }

    /**
     * 找到数组中的最大值
     */
    private int findMax(int[] lastPositions) {
        // Starts from the first element, so the array must not be empty. With lastPositions {4, 7,
        // 5}, max goes 4, then 7, stays 7, and 7 is returned.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    //搜索图片
    private void SearchData(int page) {
        // The search term is the EditText's current text at call time. If it contains "gif" or
        // "GIF", a warning is shown, but the search still goes ahead.
        title = mEditText.getText().toString();
        if (title.contains("gif") || title.contains("GIF")) {
            Toast.makeText(getActivity(), "由于gif图片较大,加载会稍慢！", Toast.LENGTH_SHORT).show();
        }
        String json = TimeControlUtils.readAssets(getActivity(), "guolv.json");
        // The network check runs before the word filter. With a proxy set, the user sees the
        // network toast, not the filter toast.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A term that contains a listed word is rejected, and so is an empty term.
        if (DownloadGuolvData.isGuolv(title)) {
            Toast.makeText(getActivity(), "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean open = TimeControlUtils.getOpen();

        // getOpen() only picks the branch. Both branches send the same title, under the same extra
        // keys, to the same activities.
        if (open) {
            switch (radiobuttontext) {
                case "百度识图":
                    Toast.makeText(getActivity(), "百度识图", Toast.LENGTH_SHORT).show();
                    break;
                case "360识图":
                    // The typed text goes under "titel", the same key the grid uses for a category
                    // title.
                    startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("titel", title));
                    Toast.makeText(getActivity(), "360识图", Toast.LENGTH_SHORT).show();
                    break;
                case "搜狗识图":
                    // For the Sogou screen, the typed text goes under the key "position", not
                    // under the key used for the 360 screen.
                    startActivity(new Intent(getActivity(), SearchSougouPicActivity.class).putExtra("position", title));
                    Toast.makeText(getActivity(), "搜狗识图", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            // The word check runs again here when getOpen() is false. Apart from it, both
            // branches launch the same screens.
            if (DownloadGuolvData.isGuolv(title)) {
                Toast.makeText(getActivity(), "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (radiobuttontext) {
                case "百度识图":
                    Toast.makeText(getActivity(), "百度识图", Toast.LENGTH_SHORT).show();
                    break;
                case "360识图":
                    startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("titel", title));
                    Toast.makeText(getActivity(), "360识图", Toast.LENGTH_SHORT).show();
                    break;
                case "搜狗识图":
                    startActivity(new Intent(getActivity(), SearchSougouPicActivity.class).putExtra("position", title));
                    Toast.makeText(getActivity(), "搜狗识图", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id. Only the share icon and the clear button are registered with
        // this listener in iniUI.
        switch (view.getId()) {
            case R.id.tv_share:
                SearchData(page);
                break;
            case R.id.clear:
                // Clearing wipes the text and the shared results list, shows the category grid,
                // and refreshes the results adapter, which then has nothing to show.
                mEditText.setText("");
                mList.clear();
                mGridView.setVisibility(View.VISIBLE);
                myAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top is handled here. It shows a toast and stops the spinner at
        // once, without loading anything.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        }
    }

    /**
     * Grid adapter over myList. getItem returns null and getItemId returns 0, so the click handler
     * uses the position to index myList directly.
     */
    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new cell is inflated only when there is no view to reuse. Its ViewHolder is stored
            // in the view's tag, so a recycled view skips the findViewById calls.
            if (view == null) {
                holder = new ViewHolder();
                // Inflated with a null parent through the fragment's saved inflater, so layout
                // params from the root of layout_fx are not applied.
                view = inflater.inflate(R.layout.layout_fx, null);
                holder.img = (ImageView) view.findViewById(R.id.img);
                holder.text = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Every call sets the title and starts an image load for position i, including on a
            // reused cell, so the old row's content is replaced.
            holder.text.setText(myList.get(i).getTitle());
            ImageLoader.LoaderNetn(getActivity(), myList.get(i).getPictureUrl(), holder.img);
            return view;
        }

        class ViewHolder {
            private ImageView img;
            private TextView text;
        }
    }
}
