/*
 * Shows a grid of photo albums loaded page by page from a remote JSON list, and opens an album's
 * detail screen when one is tapped. iniData appends the page number to url, parses the returned
 * JSON array into MeinvBaogaoModel entries, appends them to list and refreshes the inner adapter,
 * which reads list directly. A pull from the bottom asks for the next page through onRefresh. A
 * pull from the top only shows a toast, so entries are never reloaded or cleared. The tapped
 * album's address and name go to MeinvPicDetailActivity as intent extras.
 */
package com.app.tpdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.app.tpdd.beans.MeinvBaogaoModel;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeinvPicActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private SwipyRefreshLayout srlForum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meinv);
        // iniUI creates myAdapter before iniData runs because the response handler calls
        // myAdapter.notifyDataSetChanged.
        iniUI();
        iniData(page);
    }

    private myAdapter myAdapter;

    private void iniUI() {
        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        TextView tv_title = findViewById(R.id.tool_bar_title);
        tv_title.setVisibility(View.VISIBLE);
        TextView iv_back = findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(myAdapter=new myAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position indexes list directly because the adapter's getItem returns
                // null. album_address and album_name become the album_address and title extras
                // that the detail screen reads.
                String album_address = list.get(i).getAlbum_address();
                startActivity(new Intent(MeinvPicActivity.this,MeinvPicDetailActivity.class).putExtra("album_address",album_address).putExtra("title",list.get(i).getAlbum_name()));
            }
        });
    }
    /**
     * Page numbers start at 1, so the first request fetches total_page_1.
     */
    int page = 1;
    ArrayList<MeinvBaogaoModel> list  = new ArrayList<>();
    /**
     * The page number is appended right after the trailing total_page_.
     */
    String url = "http://beautyreport.file.alimmdn.com/v4/list_5/album_data/total_page_";
    private void iniData(int page) {
        MyProgressDialog.dialogShow(this);
        RequestParams rp = new RequestParams();
        // An empty RequestParams is passed, so the request adds no query parameters to the URL.
        AsyncHttpClientUtil.getInstance().get(url+page, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The spinner and dialog are stopped before parsing, so they end even when the
                // body is not valid JSON.
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                String s = new String(responseBody);
                Log.e("搜索",s);
                try {
                    JSONArray json1 = new JSONArray(s);
                    // Each object must carry all seven keys, because getString throws on a missing
                    // one. That JSONException ends the loop but keeps the albums added before it.
                    for (int i = 0; i <json1.length() ; i++) {
                        JSONObject j = json1.getJSONObject(i);
                        if(j!=null){
                            String album_name = j.getString("album_name");
                            String album_address = j.getString("album_address");
                            String album_refer = j.getString("album_refer");
                            String album_thumb = j.getString("album_thumb");
                            String album_pics = j.getString("album_pics");
                            String album_width = j.getString("album_width");
                            String album_height = j.getString("album_height");
                            Log.e("图片网址11",album_thumb);
                            MeinvBaogaoModel m = new MeinvBaogaoModel(album_name, album_address, album_refer, album_thumb, album_pics, album_width, album_height);
                            list.add(m);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // This runs after the try, so albums parsed before an error are still displayed.
                myAdapter.notifyDataSetChanged();
               
            }
        
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                // The failed page is asked for again on the next bottom pull.
                MeinvPicActivity.this.page = page - 1;
                Toast.makeText(MeinvPicActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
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
        // A top pull fetches nothing here; it only tells the user and stops the spinner.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(MeinvPicActivity.this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            // Requests page + 1, for example 1 then 2, and stores it after issuing the request. A
            // failed request moves page back.
            int i = page + 1;
            iniData(i);
            page = i;
            // The spinner stops right away instead of waiting for the response, while the dialog
            // shown by iniData stays up until the callback hides it.
            srlForum.setRefreshing(false);
        }
    }
    class myAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            // getItem returns null and getItemId returns 0, so callers read list by position
            // instead.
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
            // A recycled view already carries its ViewHolder as a tag, so inflation and view
            // lookups happen only for new cells.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.layout_meinvbaog, null);
                viewHolder.mImageView = view.findViewById(R.id.img);
                viewHolder.text = view.findViewById(R.id.text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Each cell shows the album_pics string and hands the thumbnail address and image view
            // to ImageLoader.LoaderNetn.
            viewHolder.text.setText(list.get(i).getAlbum_pics());
            ImageLoader.LoaderNetn(MeinvPicActivity.this, list.get(i).getAlbum_thumb(), viewHolder.mImageView);
            return view;
        }
        
        class ViewHolder {
            private ImageView mImageView;
            private TextView text;
        }
    }
}
