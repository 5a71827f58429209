/*
 * Loads the wallpaper category list from a remote JSON endpoint once, on creation, and shows each
 * category's cover and name in a grid. Tapping a cell opens AndroidSecondActivity for that
 * category. mList is shared: the network callback appends to it and notifies the adapter, and the
 * adapter and the click listener read it by position. iniUI has to run before iniData because the
 * success callback uses myAdapter. When a proxy is detected, no request is made and the grid stays
 * empty.
 */
package com.app.tpdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.activity.AndroidSecondActivity;
import com.app.tpdd.androidbizhi.modle.AndroidFenleiModel;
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
 * 壁纸分类：分类封面网格，点击进入该分类的壁纸（AndroidSecondActivity）。
 */
public class FenleiHomeActivity extends AdBaseActivity {
    /**
     * The query is fixed and nothing asks for more pages, so only the categories from this one
     * response are ever shown.
     */
    String url = "http://service.picasso.adesk.com/v1/vertical/category?adult=false&first=1";
    List<AndroidFenleiModel.ResBean.CategoryBean> mList = new ArrayList<>();
    private myAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenlei_home);
        iniUI();
        iniData();
    }

    private void iniUI() {
        TextView tv = findViewById(R.id.tool_bar_title);
        tv.setText("壁纸分类");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gridView = findViewById(R.id.grideview);
        gridView.setAdapter(myAdapter = new myAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FenleiHomeActivity.this, AndroidSecondActivity.class);
                // The position indexes mList directly, which matches the adapter's getItem. The
                // category id, the fixed order value "new" and the category name are passed under
                // these extra keys.
                intent.putExtra("toyxiangid", mList.get(position).getId());
                intent.putExtra("order", "new");
                intent.putExtra("title", mList.get(position).getName());
                startActivity(intent);
            }
        });
    }

    private void iniData() {
        // When isSetWifiProxy reports true, only a toast is shown: no progress dialog appears and
        // no request is sent.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                MyProgressDialog.dialogHide();
                try {
                    AndroidFenleiModel model = GsonUtil.buildGson().fromJson(new String(bytes), AndroidFenleiModel.class);
                    List<AndroidFenleiModel.ResBean.CategoryBean> category = model.getRes().getCategory();
                    // A null category list shows the "no data" toast, while an empty list just
                    // leaves the grid blank. A null model or res throws a NullPointerException,
                    // which the catch below logs, and the grid stays empty without any message.
                    if (category == null) {
                        ToastUtil.toastShow(FenleiHomeActivity.this, "暂无数据");
                        return;
                    }
                    // The list is appended to rather than replaced; because iniData runs once per
                    // creation, it holds the items from a single response.
                    mList.addAll(category);
                    myAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the dialog is hidden and nothing else happens, so the user sees an
                // empty grid with no message.
                MyProgressDialog.dialogHide();
            }
        });
    }

    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since categories are never reordered after they
            // load.
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // A recycled cell is reused, but its cover and name are rebound on every call, so it
            // always shows the current position's category.
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.item_fl_pic, parent, false);
            }
            ImageView img = v.findViewById(R.id.img_bf);
            TextView title = v.findViewById(R.id.tv_title);
            ImageLoader.LoaderNet(FenleiHomeActivity.this, R.drawable.space_shuxing, mList.get(position).getCover(), img);
            title.setText(mList.get(position).getName());
            return v;
        }
    }
}
