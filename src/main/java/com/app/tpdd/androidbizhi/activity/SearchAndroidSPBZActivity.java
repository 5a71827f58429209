/*
 * A search screen: it shows a grid of suggested keywords loaded over HTTP above a search field,
 * and hands the chosen term to another activity instead of showing results here. onCreate calls
 * iniUI, which first runs iniGrideView; that method wires the grid and starts the keyword request
 * that fills mKeyword, the list the inner BaseAdapter reads. The Enter key, the search icon and
 * grid taps all end in SearchData. The isKeyword flag, raised by a grid tap, decides whether
 * SearchData takes the tapped keyword or the field text. A three-column RecyclerView over mdata
 * and a swipe layout are also wired, and the scroll listener only stops the refresh indicator.
 */
package com.app.tpdd.androidbizhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.PicActivity;
import com.app.tpdd.activity.SearchSougouPicActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.adapter.AndroidSerchSPAdapter;
import com.app.tpdd.androidbizhi.modle.AndroidSearchSPModel;
import com.app.tpdd.androidbizhi.modle.AndroidSearchkeyModel;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.DownloadGuolvData;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.views.GridView_ScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchAndroidSPBZActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private SplashModle open;
    /**
     * Raised by a grid tap and lowered only by the clear button; while it is true, every
     * SearchData call, including Enter in the field, uses Keyword and overwrites the field text.
     */
    private boolean isKeyword;
    private String Keyword;
    int pager = 0;//加载页数
    private String title;

    String url = "http://so.picasso.adesk.com/v1/search/vertical/resource/";
    String url2 = "?limit=30&channel=m&adult=false&first=0&order=new&skip=";
    /**
     * Backing list handed to AndroidSerchSPAdapter; the item click below indexes it by adapter
     * position, so both must work on this same list.
     */
    List<AndroidSearchSPModel.ResBean.VerticalBean> mdata = new ArrayList<>();

    private EditText mEditText;
    /**
     * Suggested keywords shown by myadapter; each successful keyword response replaces the whole
     * list.
     */
    List<String> mKeyword = new ArrayList<>();
    private GridView mGridView;
    /**
     * Batch number sent as first= in the keyword request; it starts at 1 and only grows, by one
     * per press of view_huanyipi.
     */
    int p = 1;
    private View view_gridview;
    private SwipyRefreshLayout srlForum;
    private myadapter myadapter;

    private AndroidSerchSPAdapter myAdapter;

    private GridView_ScrollView mListView1;
    private int tnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open = SplashModle.getSplashModle();

        setContentView(R.layout.activity_searchmz1);
        iniUI();
    }

    /**
     * Hides the suggestion panel, then tests the network, picks the term and screens it against
     * the filter data before opening the result screen; each failed test shows a toast and
     * returns, leaving the panel hidden.
     */
    private void SearchData(int pager) {
        view_gridview.setVisibility(View.GONE);

        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }

        // A tapped keyword wins over whatever is typed, and it is written back into the field so
        // the shown text matches the search.
        if (isKeyword) {
            title = Keyword;
            mEditText.setText(title);
        } else {
            title = mEditText.getText().toString();
        }

        // A term containing a word of the filter data gets a toast and opens nothing.
        if (DownloadGuolvData.isGuolv(title)) {
            Toast.makeText(this, "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
            return;

        }

        // The chosen term is passed as a string extra named "position".
        startActivity(new Intent(this, SearchSougouPicActivity.class).putExtra("position",title));
    }

    private void iniUI() {

        // Builds the keyword grid and starts its first request; grid taps can only arrive after
        // onCreate returns, by which time mEditText is assigned.
        iniGrideView();


        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);

        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ImageView viewById = (ImageView) findViewById(R.id.tv_share);
        ((ImageView) findViewById(R.id.clear)).setOnClickListener(this);


        viewById.setOnClickListener(this);

        viewById.setVisibility(View.VISIBLE);

        mEditText = (EditText) findViewById(R.id.editText);
        mEditText.setVisibility(View.VISIBLE);

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on key release makes one Enter press search once instead of on
                // both down and up; returning false lets the field still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    //hideSoftInputFromWindow方法用于隐藏手机键盘
                    imm.hideSoftInputFromWindow(SearchAndroidSPBZActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    SearchData(pager);
                }
                return false;
            }
        });


        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.list);
        // Three columns of uneven height, which is why the scroll listener needs the
        // StaggeredGridLayoutManager branch.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new AndroidSerchSPAdapter(this, mdata);

        mRecyclerView.setAdapter(myAdapter);

        myAdapter.setOnItemClickLitener(new AndroidSerchSPAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mdata directly, and the tapped item's wp value is what
                // PicActivity receives.
                PicActivity.StartActivity(SearchAndroidSPBZActivity.this, mdata.get(position).getWp());
            }

        });

        //设置滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断当前layoutManager的类型
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Checking only the idle state runs this test once when scrolling stops, not
                    // on every scroll step.
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = -1;
                    // GridLayoutManager is a subclass of LinearLayoutManager, so it is tested
                    // first; both branches make the same call.
                    if (layoutManager instanceof GridLayoutManager) {
                        //通过LayoutManager找到当前显示的最后的item的position
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                        //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        // Example: spans whose last visible positions are 28, 29 and 27 give 29.
                        lastVisibleItemPosition = findMax(lastPositions);
                    }

                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑动到最后了
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // This only stops the swipe indicator; nothing more is loaded here. With
                        // no items, getItemCount() - 1 is -1, the same value
                        // lastVisibleItemPosition starts at.
                        srlForum.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    private void iniGrideView() {

        mGridView = (GridView) findViewById(R.id.gride);
        View view_huanyipi = findViewById(R.id.view_huanyipi);
        view_gridview = findViewById(R.id.view_gridview);
        view_huanyipi.setOnClickListener(this);
        // The suggestion panel becomes visible only when SplashActivity.istime is set; otherwise
        // it keeps its layout visibility.
        if (SplashActivity.istime) {
            view_gridview.setVisibility(View.VISIBLE);
        }
        myadapter = new myadapter();

        mGridView.setAdapter(myadapter);


        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Stores the tapped text and raises isKeyword, so SearchData uses it instead of
                // the field.
                Keyword = mKeyword.get(position);
                isKeyword = true;
                SearchData(pager);
            }
        });

        // The first request uses p = 1.
        iniGrideViewData(p);

    }

    private void iniGrideViewData(int pager) {

        // pager becomes the first= value; e.g. the second press of view_huanyipi sends first=3.
        String url = "http://service.picasso.adesk.com/v1/push/keyword?versionCode=212&channel=huawei&adult=false&first=" + pager;


        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {
                    // Decodes the body with the platform default charset.
                    String s = new String(bytes);
                    // The list is cleared before any check, so a response without usable keywords
                    // leaves mKeyword (and the grid) empty instead of keeping old suggestions.
                    mKeyword.clear();
                    myadapter.notifyDataSetChanged();
                    if (s.isEmpty()) return;
                    // Body text that cannot be parsed into the model makes Gson throw; the catch
                    // then leaves the cleared list.
                    AndroidSearchkeyModel mTuiJianbean = GsonUtil.buildGson().fromJson(s, AndroidSearchkeyModel.class);


                    AndroidSearchkeyModel.ResBean res = mTuiJianbean.getRes();

                    if (res == null) return;

                    List<AndroidSearchkeyModel.ResBean.KeywordBean> keyword = res.getKeyword();

                    if (keyword == null) return;

                    // Only the first keyword group is used; an empty group list throws
                    // IndexOutOfBoundsException and a null items list throws in addAll, both
                    // caught below with mKeyword left empty.
                    List<String> items = keyword.get(0).getItems();

                    mKeyword.addAll(items);
                    myadapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * Holds no data of its own and reads mKeyword, so every change to that list must be followed
     * by notifyDataSetChanged.
     */
    class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mKeyword.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; the click listener reads mKeyword by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is replaced, so rows are never
            // reused.
            convertView = getLayoutInflater().inflate(R.layout.tag_item, null);

            TextView title = (TextView) convertView.findViewById(R.id.title);


            title.setText(mKeyword.get(position));


            return convertView;
        }


    }


    /**
     * Seeds max from index 0, so the array must hold at least one element; e.g. {3, 8, 5} gives 8.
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
            case R.id.tv_share:
                // The search icon takes the same path as Enter in the field.
                SearchData(pager);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.view_huanyipi:
                // The first press moves p from 1 to 2.
                iniGrideViewData(++p);
                break;
            case R.id.clear:
                // Lowering the flag makes later searches read the field again.
                isKeyword = false;
                mEditText.setText("");
                // Empties mdata and tells the RecyclerView to redraw, so no earlier results stay
                // visible.
                mdata.clear();

                myAdapter.notifyDataSetChanged();

                break;

        }

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top only shows a toast, and a pull from the bottom loads nothing; both
        // branches stop the indicator so the spinner does not keep turning.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            srlForum.setRefreshing(false);
        }
    }


}
