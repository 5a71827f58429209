/*
 * Shows the hot wallpaper feed in a two-column grid, loaded 30 items at a time. Pulling from the
 * bottom raises the skip offset by 30 and appends the next page to moredata, which the inner
 * adapter reads directly; pulling from the top only shows a toast. Tapping a cell opens
 * PicActivity with that item's wp value. A request is not sent, and a toast is shown instead, when
 * TimeControlUtils reports a Wi-Fi proxy. Otherwise a progress dialog stays up until the response
 * arrives.
 */
package com.app.tpdd.androidbizhi.activity;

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
import com.app.tpdd.activity.PicActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.modle.AndroidBZModel;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏：两列横向卡片展示最热壁纸，上拉加载下一页（skip 30、60…），点击看大图。
 */
public class Android360HPActivity extends AdBaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Skip offset for the next request: 0 for the first page, then 30, 60 and so on, matching
     * limit=30 in the URL.
     */
    int pager = 0;
    /**
     * The offset is appended as text, so the URL must end with skip=; for example, offset 60 gives
     * ...&skip=60.
     */
    String moreurl = "http://service.picasso.adesk.com/v1/vertical/vertical?limit=30&adult=false&first=0&order=hot&skip=";
    /**
     * All loaded items in display order. The grid adapter and the click handler both index into
     * it, and the shown code only ever appends to it.
     */
    List<AndroidBZModel.ResBean.VerticalBean> moredata = new ArrayList<>();
    private SwipyRefreshLayout srlForum;
    private myAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_360hp);
        TextView tv = findViewById(R.id.tool_bar_title);
        tv.setText("横屏壁纸");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srlForum = findViewById(R.id.srl_forum);
        // BOTH lets one listener receive pulls from the top and from the bottom; onRefresh tells
        // them apart by direction.
        srlForum.setDirection(SwipyRefreshLayoutDirection.BOTH);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        GridView gridView = findViewById(R.id.gride);
        gridView.setNumColumns(2);
        gridView.setAdapter(myAdapter = new myAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes moredata directly because this grid has no header or ad
                // cells.
                PicActivity.StartActivity(Android360HPActivity.this, moredata.get(position).getWp());
            }
        });
        // Loads the first page at offset 0 as soon as the grid is wired up.
        MoreData(pager);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull does not reload anything; the list only grows from the bottom.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
        } else {
            // The offset advances before the request is made and is not rolled back if MoreData
            // returns early or the request fails. The next bottom pull therefore asks for the
            // following 30 items.
            pager += 30;
            MoreData(pager);
        }
        // The swipe spinner stops at once; the progress dialog from MoreData shows the loading
        // instead.
        srlForum.setRefreshing(false);
    }

    private void MoreData(int skip) {
        // When a Wi-Fi proxy is detected, the list is left untouched and no progress dialog is
        // shown.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(moreurl + skip, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The dialog is hidden before parsing, so it closes even if parsing throws.
                MyProgressDialog.dialogHide();
                try {
                    AndroidBZModel.ResBean res = GsonUtil.buildGson().fromJson(new String(bytes), AndroidBZModel.class).getRes();
                    // An empty or missing page is reported with a toast, and moredata keeps what
                    // it already holds.
                    if (res == null || res.getVertical() == null || res.getVertical().isEmpty()) {
                        ToastUtil.toastShow(Android360HPActivity.this, "无更多数据");
                        return;
                    }
                    // New items go after the current ones, and the whole grid is redrawn.
                    moredata.addAll(res.getVertical());
                    myAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failure only closes the dialog; no message is shown, and pager keeps its
                // advanced value.
                MyProgressDialog.dialogHide();
            }
        });
    }

    /**
     * Grid adapter that reads moredata live, so each append needs only notifyDataSetChanged.
     */
    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return moredata.size();
        }

        @Override
        public Object getItem(int position) {
            return moredata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // A new cell is inflated only when the grid offers no view to recycle.
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.layout_wllpaper, parent, false);
            }
            ImageView img = v.findViewById(R.id.img);
            // Each cell shows the item's thumb image, not the wp image that a tap opens.
            ImageLoader.LoaderNet(Android360HPActivity.this, R.drawable.space_changfanxing, moredata.get(position).getThumb(), img);
            return v;
        }
    }
}
