/*
 * Runs a ringtone search screen that shows a grid of hot keywords until the user types, then
 * switches to a list of live suggestions. The keyword grid is requested once from a remote keyword
 * endpoint when the view is first built. It falls back to keywords parsed from a built-in JSON
 * string whenever that request fails or returns nothing usable. Typing is debounced through a
 * shared Handler and Runnable, and each settled query is served from an in-memory map or fetched
 * from a suggestion endpoint, then copied into the list the RecyclerView adapter reads. Tapping a
 * keyword or a suggestion, pressing the search icon or pressing Enter opens SearchRingActivityItem
 * with the chosen text under the "position" extra.
 */
package com.app.tpdd.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.activity.SearchRingActivityItem;
import com.app.tpdd.adapter.SearchRingAdapter;
import com.app.tpdd.modle.RingHotModel;
import com.app.tpdd.modle.SearchWords;
import com.app.tpdd.toutiaoad.TToast;
import com.app.tpdd.utils.MyProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRingFragmentR extends Fragment implements View.OnClickListener {

    /**
     * This instance parses only the suggestion responses; the keyword parses each build their own
     * Gson through GsonUtil.
     */
    private Gson gson = GsonUtil.buildGson();

    private Handler handler = new Handler();
    /**
     * Holds the one pending debounced lookup; it is replaced on every keystroke, so cancelling it
     * cancels the only queued search.
     */
    private Runnable runnable;

    /**
     * Keys are the exact query text, so "Ab" and "ab" are separate entries; nothing here removes
     * entries, so the map keeps each distinct query's parsed list while the fragment lives.
     */
    private Map<String, List<SearchWords.ResponseDTO.ListDTO>> cacheMap = new HashMap<>();


    private SearchRingAdapter recycleAdapter;
    /**
     * The same list object is handed to SearchRingAdapter, so it must be cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    List<SearchWords.ResponseDTO.ListDTO> mwordsList = new ArrayList<>();
    /**
     * Backs the keyword grid adapter and, like mwordsList, is only changed in place.
     */
    List<RingHotModel.ResponseDTO.KeywordListDTO> mKeyword = new ArrayList<>();
    private myadapter myadapter;
    private GridView mGridView;
    View view;
    private View view_gridview;
    private boolean isKeyword;
    private String Keyword;
    private  EditText mEditText;
    private RecyclerView mlistview;
    int p = 1;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView returns the same tree
        // without running iniUI or the keyword request again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_ring, container, false);
            iniUI();
        }
        return view;
    }

    private void iniUI() {

        // Must run first because it assigns view_gridview, which the text watcher below toggles on
        // every change.
        iniGrideView();

        view.findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ImageView tv_share = (ImageView) view.findViewById(R.id.tv_share);
        mlistview = (RecyclerView) view.findViewById(R.id.listview);
        mlistview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleAdapter = new SearchRingAdapter(getActivity(), mwordsList);
        mlistview.setAdapter(recycleAdapter);
        // 设置点击事件监听器
        recycleAdapter.setOnItemClickLitener(new SearchRingAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a click arriving after the suggestions were cleared by a new
                // response.
                if (mwordsList.isEmpty()) {
                    return;
                }
                // The suggestion's hint text, not its index, is passed as the search term.
                startActivity(new Intent(getActivity(), SearchRingActivityItem.class).putExtra("position", mwordsList.get(position).getHintInfo()));
            }
        });

        ImageView clear = (ImageView) view.findViewById(R.id.clear);
        clear.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_share.setVisibility(View.VISIBLE);
        mEditText = (EditText) view.findViewById(R.id.editText);
        mEditText.setHint("搜索音乐、铃声、歌手、专辑");
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //当按了搜索之后关闭软键盘
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The text is not trimmed, so a query of only spaces counts as non-empty and
                    // is sent as typed.
                    String KeyWord = mEditText.getText().toString();
                    if (mEditText.getText().toString() == null || mEditText.getText().toString().isEmpty()) {
                        TToast.makeText(getActivity(), "请输入搜索词");

                    } else {
                        startActivity(new Intent(getActivity(), SearchRingActivityItem.class).putExtra("position", KeyWord));
                    }

                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal Enter handling.
                return false;
            }


        });

// 监听文本变化
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility flips on every change at once, while the network lookup waits for the
                // debounce to settle.
                String query = mEditText.getText().toString();
                if (query.isEmpty()) {
                    // 如果查询为空，隐藏搜索结果列表
                    view_gridview.setVisibility(View.VISIBLE);
                    mlistview.setVisibility(View.GONE);
                } else {
                    // 如果查询不为空，显示搜索结果列表
                    view_gridview.setVisibility(View.GONE);
                    mlistview.setVisibility(View.VISIBLE);
                    debounceSearch(query);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Restarts a 300 ms timer on each call, so only the last text typed within that window is
     * searched; typing "a" then "ab" 100 ms apart runs iniSeData("ab") once and never searches
     * "a".
     */
    private void debounceSearch(final String keyword) {
        // 移除之前的任务
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }

        // 创建一个新的任务，延迟 300 毫秒执行
        runnable = new Runnable() {
            @Override
            public void run() {
                iniSeData(keyword);
            }
        };
        handler.postDelayed(runnable, 300);
    }
    private void iniSeData(final String keyword) {
        // A cache hit fills the list and returns without a request or progress dialog.
        List<SearchWords.ResponseDTO.ListDTO> cachedResults = cacheMap.get(keyword);
        if (cachedResults != null) {
            // 如果缓存中存在结果，直接使用缓存
            mwordsList.clear();
            mwordsList.addAll(cachedResults);
            if (recycleAdapter != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recycleAdapter.notifyDataSetChanged();
                    }
                });

            }
            return;
        }

        // The dialog is shown only while the activity is alive; both network callbacks hide it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            MyProgressDialog.dialogShow(getActivity());
        }
        String url1 = "http://api.ring.kugou.com/ring/search/tip?amount=10";
        // RequestParams appends key=<keyword> to the URL, which already carries its own amount
        // parameter.
        AsyncHttpClientUtil.getInstance().get(url1, new RequestParams("key", keyword), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    MyProgressDialog.dialogHide();
                    // Old suggestions are cleared before parsing, so an empty or unparseable reply
                    // leaves an empty list rather than the previous query's results.
                    mwordsList.clear();
                    recycleAdapter.notifyDataSetChanged();
                    // Decodes with the platform default charset.
                    String response = new String(responseBody);
                    if (response.isEmpty()) {
                        return;
                    }

                    SearchWords searchWords = gson.fromJson(response, SearchWords.class);

                    // Any missing level of the parsed reply ends here with the list already
                    // emptied and nothing cached.
                    if (searchWords == null || searchWords.getResponse() == null || searchWords.getResponse().getList() == null) {
                        return;
                    }

                    // The parsed list itself is stored in the cache, so later hits copy from
                    // exactly this list.
                    List<SearchWords.ResponseDTO.ListDTO> list = searchWords.getResponse().getList();

                    // 缓存结果
                    cacheMap.put(keyword, list);

                    mwordsList.addAll(list);
                    if (recycleAdapter != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recycleAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                } catch (JsonSyntaxException e) {
                    // 处理 JSON 解析错误
                    Log.e("Network", "JSON parsing error", e);
                } catch (Exception e) {
                    // 处理其他类型的异常
                    Log.e("Network", "Error processing response", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the list keeps its previous rows and nothing is cached, so the same
                // query is requested again next time.
                MyProgressDialog.dialogHide();
            }
        });


    }



    /**
     * Wires the hot-keyword grid and starts its data request; the grid is visible until text is
     * entered.
     */
    private void iniGrideView() {
        mGridView =(GridView)view.findViewById(R.id.gride);
        view_gridview =view.findViewById(R.id.view_gridview);
        view_gridview.setVisibility(View.VISIBLE);
        myadapter =new myadapter();
        mGridView.setAdapter(myadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped keyword straight from mKeyword by position, since the adapter's
                // getItem returns nothing.
                Keyword =mKeyword.get(position).getKeyword();
                isKeyword = true;

                if (Keyword==null||Keyword.isEmpty()){
                    return;
                }
                startActivity(new Intent(getActivity(), SearchRingActivityItem.class).putExtra("position", Keyword));

            }
        });
        iniGrideViewData(p);
    }

    private void iniGrideViewData(final int p) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            MyProgressDialog.dialogShow(getActivity());
        }

        // 构建请求 URL
        String url = "http://api.ring.kugou.com/ring/search_keyword_list?t=2&page_size=" + 20;

// 发起 GET 请求
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    MyProgressDialog.dialogHide();

                    // Cleared on every successful reply before any check, so both the remote list
                    // and the fallback list start from empty; the grid is only notified once one
                    // of them adds rows.
                    mKeyword.clear();
                    if (response.isEmpty()) {
                        iniMyData();
                        return;
                    }

                    // If Gson returns null here, the next line throws, and the catch below
                    // switches to the built-in keywords.
                    RingHotModel ringHotModel = GsonUtil.buildGson().fromJson(response, RingHotModel.class);
                    RingHotModel.ResponseDTO ResponseD = ringHotModel.getResponse();
                    if (ResponseD == null) {
                        iniMyData();
                        return;
                    }

                    List<RingHotModel.ResponseDTO.KeywordListDTO> keyword_list = ResponseD.getKeyword_list();
                    if (keyword_list == null || keyword_list.isEmpty()) {
                        // 数据为空，改用本地热词
                        iniMyData();

                        return;
                    }

                    // If the activity is gone, mKeyword stays empty and the grid is not refreshed.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Added inside the UI runnable so the list change and
                                // notifyDataSetChanged happen together on the UI thread.
                                mKeyword.addAll(keyword_list);
                                if (myadapter != null) myadapter.notifyDataSetChanged();
                            }
                        });
                    }

                } catch (Exception e) {
                    // Any parse or null error on the remote reply falls back to the built-in
                    // keywords.
                    iniMyData();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                iniMyData();
            }
        });

    }
    /**
     * Built-in JSON in the same shape as the keyword endpoint's reply, parsed by iniMyData
     * whenever the remote keywords cannot be used.
     */
    String hotwords="{\"nextPage\":\"\",\"response\":{\"keyword_list\":[" +
            "{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"姑娘别哭泣\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"烟花与星辰\",\"goto_type\":1}," +
            "{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"其实都没有\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"\",\"keyword\":\"不问别离\",\"goto_type\":1}," +
            "{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"A Sad Me In Your Eyes\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"c61b1c7c4b760f832365f29fd7a2306d\",\"keyword\":\"Free Loop\",\"goto_type\":5}," +
            "{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"希望你被这个世界爱着\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"贺仙人\",\"goto_type\":1}," +
            "{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"负我不负她\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的亲爱\",\"goto_type\":1}," +
            "{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"爱财爱己\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽\",\"goto_type\":1}," +
            "{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"一句先苦后甜\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"你从未入过戏\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"周杰伦\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我是如此相信\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"a sad me in your eyes\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"在你的身边\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"粤语\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽feat.海洋bo\",\"goto_type\":1}],\"special_keyword_list\":[\"周杰伦\"]},\"resCode\":\"000000\",\"resCounter\":20,\"resMsg\":\"操作成功\"}";
    /**
     * Parses hotwords into RingHotModel and appends its keyword_list to mKeyword on the UI thread;
     * errors are only printed, leaving the grid as it was.
     */
    private void iniMyData() {
        try {
            RingHotModel ringHotModel = GsonUtil.buildGson().fromJson(hotwords, RingHotModel.class);
            RingHotModel.ResponseDTO ResponseD = ringHotModel.getResponse();
            if (ResponseD == null) {
                return;
            }

            List<RingHotModel.ResponseDTO.KeywordListDTO> keyword_list = ResponseD.getKeyword_list();
            if (keyword_list == null || keyword_list.isEmpty()) return; // 数据为空，直接返回
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mKeyword.addAll(keyword_list);
                        if (myadapter != null) myadapter.notifyDataSetChanged();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // A lookup still waiting out its 300 ms would run after the screen has gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each button is matched by its view id; any other id does nothing.
        int id = v.getId();
        if (id == R.id.tv_share) {
            // Same empty check as the Enter key path, so the search icon and Enter behave alike.
            if (mEditText.getText().toString() == null || mEditText.getText().toString().isEmpty()) {
                TToast.makeText(getActivity(), "请输入搜索词");
                return;
            }
            String KeyWord = mEditText.getText().toString();
            startActivity(new Intent(getActivity(),SearchRingActivityItem.class).putExtra("position",KeyWord));
        } else if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.clear) {
            // Setting empty text fires onTextChanged with an empty query, which shows the grid,
            // hides the list and posts no search.
            isKeyword =false;
            mEditText.setText("");
        }

    }

    /**
     * Grid adapter over mKeyword; getItem and getItemId return placeholders because clicks read
     * mKeyword directly.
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
        public long getItemId( int position) {
            return 0;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {


             View view = null;

            // A fresh row is inflated for every call and convertView is ignored, so no recycled
            // row can show stale text.
            view = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);

            TextView tv = (TextView) view.findViewById(R.id.title);
            // Rows are numbered from one: position 0 with keyword "x" shows "1   x".
            tv.setText((position + 1) + "   " + mKeyword.get(position).getKeyword());
            // A new random colour is picked on every bind, so a keyword's colour can change when
            // the grid redraws.
            tv.setTextColor(randNum());


            return view;

        }


    }
    /**
     * Returns one of six fixed ARGB colours at random; Math.random() is below 1, so the index is 0
     * to 5, e.g. 0.7 × 6 = 4.2 truncates to 4 and picks 0xFF405EFF.
     */
    public static int randNum()
    {
        int[] array = new int[]{
                0xFF3DDC84, 0xFFEF5353, 0xFF36ACEF, 0xFFF8C327, 0xFF405EFF, 0xFF924E7E};
        Double D =Math.random()*6;
        int randn = D.intValue();
        return array[randn];
    }

    /**
     * List adapter over mwordsList that shows each suggestion's hint text, built the same way as
     * the keyword grid adapter.
     */
    class myListadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mwordsList.size()
                    ;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId( int position) {
            return 0;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {


            View view = null;

            // Like the grid adapter, it inflates a new row each time and ignores convertView.
            view = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);

            TextView tv = (TextView) view.findViewById(R.id.title);
            tv.setText( mwordsList.get(position).getHintInfo());


            return view;

        }


    }
}
