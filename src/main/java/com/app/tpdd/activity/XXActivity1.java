/*
 * Shows a list of notices fetched once as JSON from dataUrl and parsed with Gson into XiaoXiModel.
 * The entries are appended to mList, which the adapter renders as rows and which the item click
 * reads. A tapped row opens XXActivity with that entry's description as its "title" extra. iniUI
 * must run before initData, because the response callback calls notifyDataSetChanged on myAdapter.
 */
package com.app.tpdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.mzmodle.XiaoXiModel;
import com.app.tpdd.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class XXActivity1 extends AdBaseActivity implements View.OnClickListener {
    private ListView mListView;
    private TextView zwxx;
    private MyAdapter myAdapter;
    String dataUrl="http://notice.example/xiaoxi.json";
    /**
     * Backing list for the adapter and the click handler; it starts empty and only grows, once per
     * successful response.
     */
    List<XiaoXiModel.ResultBean.AaBean> mList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx1_activity);
        initTitleUI();
        iniUI();
        initData();
    }

    private void initData() {
        AsyncHttpClientUtil.getInstance().get(dataUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String resule=new String(bytes);
                XiaoXiModel notices= GsonUtil.buildGson().fromJson(resule,XiaoXiModel.class);
                // An empty body or one without a result adds nothing, as a null list below does.
                if(notices==null||notices.getResult()==null){
                    return;
                }
                List<XiaoXiModel.ResultBean.AaBean> aa = notices.getResult().getAa();
                if(aa==null){
                    return;
                }
                mList.addAll(aa);
                // Tells the ListView to requery getCount and redraw with the newly added entries.
                myAdapter.notifyDataSetChanged();

            }

            // On failure the list stays empty and nothing is shown to the user.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable e) {

            }
        });
    }

    private void iniUI() {
        mListView = findViewById(R.id.listview);
        zwxx = findViewById(R.id.zwxx);
        // When getOpen() is false, the list and placeholder keep whatever visibility the layout
        // gives them.
        if(TimeControlUtils.getOpen()){
            mListView.setVisibility(View.VISIBLE);
            zwxx.setVisibility(View.GONE);
        }
        myAdapter = new MyAdapter();
        mListView.setAdapter(myAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes mList directly, since the list has no header rows.
                startActivity(new Intent(XXActivity1.this,XXActivity.class).putExtra("title",mList.get(i).getDescription()));
            }
        });
    }

    private void initTitleUI() {
        TextView toolbar_title = findViewById(R.id.tool_bar_title);
        TextView tv_back = findViewById(R.id.iv_back);
        toolbar_title.setText("应用公告");
        tv_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            this.finish();
        }
    }
    /**
     * Renders mList entries with a ViewHodle cached in each recycled row's tag, so findViewById
     * runs only when a row is first inflated.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }
        @Override
        public Object getItem(int position) {
            // getItem and getItemId are placeholders; the click listener reads entries from mList
            // instead.
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodle honder = null;
            if (convertView == null) {
                honder = new ViewHodle();
                // Inflating with a null parent means the root layout parameters of the row layout
                // are not applied.
                convertView = getLayoutInflater().inflate(R.layout.reaserch_item1, null);
                honder.title = convertView.findViewById(R.id.title);
                honder.newtime = convertView.findViewById(R.id.newtime);
                convertView.setTag(honder);
            } else {
                honder = (ViewHodle) convertView.getTag();
            }
            XiaoXiModel.ResultBean.AaBean aaBean = mList.get(position);
            honder.title.setText(aaBean.getTitle());
            // The second line of each row shows the entry's getVideoUrl value.
            honder.newtime.setText(aaBean.getVideoUrl());
            return convertView;
        }

        class ViewHodle {
            private TextView title;
            private TextView newtime;
        }
    }
}
