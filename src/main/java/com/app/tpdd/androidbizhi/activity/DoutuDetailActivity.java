/*
 * Shows a grid of emoji images for one category, given by the "doutuid" extra and titled by the
 * "douttitle" extra, loaded from a single request for page 1 with up to 36 items. Tapping an image
 * stores its emoji_text URL and opens a bottom popup whose buttons, together with the back arrow,
 * are all handled by onClick. The popup dims the window while it is open, and onDismiss restores
 * it. Pull-to-refresh loads nothing and only stops the spinner.
 */
package com.app.tpdd.androidbizhi.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.PicActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.beans.DoutuDetailModel;
import com.app.tpdd.utils.DownloadManagerMusciUtil;
import com.app.tpdd.utils.DownloadTaskGif;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class DoutuDetailActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener,
        PopupWindow.OnDismissListener {
    private String cid;
    private String title;
    private SwipyRefreshLayout srlForum; // 下拉刷新
    private int navigationHeight;
    private PopupWindow popupWindow;
    /**
     * Only page 1 with limit 36 is ever requested, so a category shows at most 36 items. The
     * category id is appended after categray_id=.
     */
    String listUrl = "http://kcb-api.qianr.com/emoji_v1/emoji/get-list-by-cate?page=1&limit=36&categray_id=";
    List<DoutuDetailModel.DataBean> mList = new ArrayList<>();
    private myAdapter adapter;
    /**
     * URL of the image last tapped, set in the grid click handler before the popup opens. The
     * popup buttons in onClick read it.
     */
    String emoji_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_360hp);
        cid = getIntent().getStringExtra("doutuid");
        title = getIntent().getStringExtra("douttitle");
        iniUI();
        iniDta();

    }


    private void iniDta() {
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(listUrl + cid, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String res = new String(bytes);
                MyProgressDialog.dialogHide();
                if (res.isEmpty()) {
                    Toast.makeText(DoutuDetailActivity.this, "抱歉加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // gsonModel is dereferenced without a null check. A null data list shows the same
                // failure toast as an empty body.
                DoutuDetailModel gsonModel = GsonUtil.buildGson().fromJson(res, DoutuDetailModel.class);
                List<DoutuDetailModel.DataBean> resBean = gsonModel.getData();
                if (resBean == null) {
                    Toast.makeText(DoutuDetailActivity.this, "抱歉加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Appends rather than replaces. iniDta runs once per onCreate, so mList holds only
                // that response.
                mList.addAll(resBean);


                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
            }
        });
    }


    private void iniUI() {
        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        TextView tv = findViewById(R.id.tool_bar_title);
        tv.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(this);

        GridView gridView = findViewById(R.id.gride);
        // The adapter is created here, before iniDta's response can arrive, because onSuccess
        // calls adapter.notifyDataSetChanged.
        gridView.setAdapter(adapter = new myAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                emoji_text = mList.get(position).getEmoji_text();
                openPopupWindow(view);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_pick_phone) {
            // A URL containing "gif" or "GIF" is fetched by DownloadTaskGif. Any other URL is
            // handed to the download manager as a png in the public Downloads directory.
            if (emoji_text.contains("gif")||emoji_text.contains("GIF")) {
                DownloadTaskGif downloadTaskGif = new DownloadTaskGif(this);
                downloadTaskGif.execute(emoji_text);
            } else {
                DownloadManagerMusciUtil.DownloadManager(this, Environment.DIRECTORY_DOWNLOADS, "", emoji_text, "png");
            }
            popupWindow.dismiss();
        } else if (id == R.id.tv_pick_zone) {
            // This is the preview button, which setOnPopupViewClick hides with GONE, so this
            // branch runs only if that view is made visible.
            if (emoji_text != null) {
                PicActivity.StartActivity(this, emoji_text);
            }
            popupWindow.dismiss();
        } else if (id == R.id.tv_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 设置菜单项点击监听器
     */
    private void setOnPopupViewClick(View popupView) {
        TextView tv_pick_phone = popupView.findViewById(R.id.tv_pick_phone);
        TextView tv_pick_zone = popupView.findViewById(R.id.tv_pick_zone);
        // Hides the preview option, which leaves the popup with download and cancel.
        tv_pick_zone.setVisibility(View.GONE);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        tv_pick_phone.setOnClickListener(this);
        tv_pick_zone.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * 此方法用于改变背景的透明度，从而达到“变暗”的效果
     */
    public void setBackgroundAlpha(float f) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Values run from 0 (fully transparent) to 1 (opaque). The popup uses 0.5 to dim the
        // screen, and onDismiss restores 1.0.
        lp.alpha = f;

        getWindow().setAttributes(lp);

    }


    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    /**
     * 弹出popupWindow
     */
    private void openPopupWindow(View view) {
        // Returns while a popup is already showing, so a second tap cannot stack windows or lose
        // the reference to the open one.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        //获取自定义布局文件view_popupwindow2.xml的视图
        View  menuView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow2, null);
        // 创建PopupWindow实例,MATCH_PARENT,WRAP_CONTENT分别是宽度和高度
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Setting a background drawable together with focusable and outside-touchable lets a touch
        // outside the popup or the back key dismiss it, and that dismissal runs onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);  // 修改PopupWindow的显示及退出效果
        // Anchored to the bottom of the window, raised by navigationHeight pixels.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, navigationHeight);


        popupWindow.setOnDismissListener(DoutuDetailActivity.this);
        setOnPopupViewClick(menuView);
        setBackgroundAlpha(0.5f);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // Both directions only stop the spinner. A top pull also shows a toast that the data is
        // already current, and no request is made.
        if (swipyRefreshLayoutDirection== SwipyRefreshLayoutDirection.TOP){
            ToastUtil.toastShow(this,"已是最新数据~");
            srlForum.setRefreshing(false);
        }else {
            srlForum.setRefreshing(false);
        }
    }


    public class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the data item. Callers read mList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflated rows are reused via convertView, and the ViewHolder kept in the tag
                // saves the findViewById lookup on each bind.
                convertView = getLayoutInflater().inflate(R.layout.layout_baidu, null);
                viewHolder = new ViewHolder();
                viewHolder.imgView = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Always reloads the image for the current position, so a recycled view shows the
            // right emoji and not the one it held before.
            ImageLoader.LoaderNetn(DoutuDetailActivity.this, mList.get(position).getEmoji_text(), viewHolder.imgView);

            return convertView;
        }
    }

    class ViewHolder {
        private ImageView imgView;

    }
}
