/*
 * Shows one wallpaper topic in a three-column grid. The topic id from the "id" extra is appended
 * to a fixed query URL, the JSON reply is parsed into MeizuZhuanTiDetailModle, and its items fill
 * mList, which the RecyclerView adapter reads. If the reply carries a topic name, it replaces the
 * placeholder toolbar title. Tapping a thumbnail opens PicActivity with that item's url. iniUI
 * must run before iniData because the callback writes to tv_title and mAdapter.
 */
package com.app.tpdd.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.modle.MeizuZhuanTiDetailModle;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个主题专题 (extra "id") 的壁纸, 三列网格; 点一张打开大图 PicActivity.
 */
public class MeizuZhuanTiDetailActivity extends AdBaseActivity {

    /**
     * The query string ends in "id=" because iniData concatenates the topic id straight onto it; a
     * missing extra is concatenated as the text null.
     */
    String detailUrl = "http://api-theme.meizu.com/wallpapers/public/v4.1/special/detail?" +
            "os=3&mzos=7.0&screen_size=10x10&language=zh-CN&locale=c&country=&imei=86611733" +
            "&sn=A029&device_model=M&uid=1416&firmware=Fly&v=5&vc=2&net=wifi&id=";
    List<MeizuZhuanTiDetailModle.ValueBean.DataBean> mList = new ArrayList<>();
    private MyAdapter mAdapter;
    private TextView tv_title;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meizu_home_detail);
        // May be null when the caller passed no "id" extra; it is used only to build the request
        // URL.
        id = getIntent().getStringExtra("id");
        iniUI();
        iniData();
    }

    private void iniUI() {
        tv_title = findViewById(R.id.tool_bar_title);
        // Placeholder title that stays in place until a reply with a non-null name arrives.
        tv_title.setText("主题壁纸");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView listview = findViewById(R.id.listview);
        listview.setLayoutManager(new GridLayoutManager(this, 3));
        listview.setAdapter(mAdapter = new MyAdapter());
    }

    private void iniData() {
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(detailUrl + id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                try {
                    MeizuZhuanTiDetailModle modle = GsonUtil.buildGson().fromJson(new String(responseBody), MeizuZhuanTiDetailModle.class);
                    MeizuZhuanTiDetailModle.ValueBean value = modle.getValue();
                    // A missing value or data list shows the "no data" toast. A null modle itself
                    // throws inside the try, and the catch only logs it.
                    if (value == null || value.getData() == null) {
                        ToastUtil.toastShow(MeizuZhuanTiDetailActivity.this, "暂无数据");
                        return;
                    }
                    // The topic name is optional, so without it the placeholder title is kept.
                    if (value.getName() != null) {
                        tv_title.setText(value.getName());
                    }
                    // Items are appended once per creation; the adapter reads mList directly, so
                    // the notify call is what makes the grid show them.
                    mList.addAll(value.getData());
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                // Unlike a parse problem, a network failure tells the user with a "load failed"
                // toast.
                Toast.makeText(MeizuZhuanTiDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MeizuZhuanTiDetailActivity.this).inflate(R.layout.zhuti_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Only the thumbnail is loaded for the grid; the full url is used only when a cell is
            // tapped.
            ImageLoader.LoaderNet(MeizuZhuanTiDetailActivity.this, mList.get(position).getThumb(), holder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the holder at click time rather than taken from
                    // the bind parameter, so the tap opens the item the cell currently shows even
                    // if it was rebound.
                    PicActivity.StartActivity(MeizuZhuanTiDetailActivity.this, mList.get(holder.getLayoutPosition()).getUrl());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows mList, so the grid is empty until onSuccess appends items.
            return mList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView img;

            MyViewHolder(View itemView) {
                super(itemView);
                // The image view is looked up once per holder and then reused on every bind.
                img = itemView.findViewById(R.id.img);
            }
        }
    }
}
