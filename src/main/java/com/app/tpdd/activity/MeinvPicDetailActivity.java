/*
 * Shows every picture of one album in a grid and hands the full picture list to
 * ImagePagerActivity, starting at the tapped picture. The album's address and title arrive as
 * intent extras. iniData fetches url plus that address once, parses the body with Gson and appends
 * the pic_total entries to list, which the inner adapter renders. Pull-to-refresh fetches nothing
 * in either direction: a top pull shows a toast, and both directions only stop the spinner.
 */
package com.app.tpdd.activity;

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
import com.app.tpdd.beans.MinvBaogaodetaliModel;
import com.app.tpdd.pictureview.ImagePagerActivity;
import com.app.tpdd.pictureview.PictureConfig;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MeinvPicDetailActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private SwipyRefreshLayout srlForum;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meinv);
        // The extras are read before iniUI because iniUI puts title into the toolbar; a missing
        // extra leaves the field null.
        albumAddress = getIntent().getStringExtra("album_address");
        title = getIntent().getStringExtra("title");
        iniUI();
        iniData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private myAdapter myAdapter;
    private String albumAddress;

    private void iniUI() {
        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        TextView tv_title = findViewById(R.id.tool_bar_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        TextView iv_back = findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(myAdapter=new myAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every picture URL is collected in list order, so index i in the grid matches
                // index i in mPicList and the pager opens on the tapped picture.
                ArrayList<String> mPicList = new ArrayList<>();
                for (int j = 0; j <list.size() ; j++) {
                    mPicList.add(list.get(j).getPic_url());
                }
               // Downloads are enabled with the app_name string as the download path, numbering is
               // shown, and R.mipmap.empty serves as the placeholder.
               PictureConfig config = new PictureConfig.Builder()
                        .setListData(mPicList)
                        
                        .setPosition(i)
                        .setDownloadPath(getString(R.string.app_name))
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setPlacrHolder(R.mipmap.empty)

                        .build();
                ImagePagerActivity.startActivity(MeinvPicDetailActivity.this, config);

            }
        });
    }
    int page = 0;
    List<MinvBaogaodetaliModel.PicTotalBean> list  = new ArrayList<>();
    String url = "http://beautyreport.file.alimmdn.com/v4/";
    int pager = 0;
    private void iniData() {
        MyProgressDialog.dialogShow(this);
        RequestParams rp = new RequestParams();
        // The album address is appended to url as it is, so it must be a path relative to that
        // base.
        AsyncHttpClientUtil.getInstance().get(url+albumAddress, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The refresh spinner and dialog are stopped before the body is parsed.
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                String s = new String(responseBody);
                // Gson maps the body onto MinvBaogaodetaliModel; only pic_total is read, appended
                // to list, and then the grid is redrawn.
                MinvBaogaodetaliModel modle = GsonUtil.buildGson().fromJson(s, MinvBaogaodetaliModel.class);
                List<MinvBaogaodetaliModel.PicTotalBean> pic_total = modle.getPic_total();

                list.addAll(pic_total);

                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                // A failure leaves the grid unchanged and only shows a toast.
                Toast.makeText(MeinvPicDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(MeinvPicDetailActivity.this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {

            // iniData takes no page, so a bottom pull only stops the spinner.
            srlForum.setRefreshing(false);
        }
    }
    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The grid reads list directly, while getItem and getItemId return fixed values.
            return list.size();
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
            ViewHolder viewHolder;
            // New cells inflate layout_meinvbaogdetail and keep their ViewHolder as a tag, and
            // recycled cells reuse it.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.layout_meinvbaogdetail, null);
                viewHolder.mImageView = view.findViewById(R.id.img);
                viewHolder.text = view.findViewById(R.id.text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Each cell shows the picture name and passes pic_url with the image view to
            // ImageLoader.LoaderNetn.
            viewHolder.text.setText(list.get(i).getPic_name());
            ImageLoader.LoaderNetn(MeinvPicDetailActivity.this, list.get(i).getPic_url(), viewHolder.mImageView);
            return view;
        }

        class ViewHolder {
            private ImageView mImageView;
            private TextView text;
        }
    }
}
