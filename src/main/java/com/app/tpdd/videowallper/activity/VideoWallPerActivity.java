/*
 * Lists wallpaper categories in a grid and opens either a category or the search screen. onCreate
 * builds the grid before starting the single request, so the adapter exists when the response
 * appends to mlist and calls notifyDataSetChanged. Each cell shows a category's image and name. A
 * tap passes that category's id and grid position to the detail screen.
 */
package com.app.tpdd.videowallper.activity;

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

import androidx.appcompat.app.AppCompatActivity;

import com.app.tpdd.R;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.videowallper.model.VideoWpMode;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class VideoWallPerActivity extends AppCompatActivity{
    private GridView mGridView;
    private myAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_wall_per);
        iniUI();
        // Called once per onCreate, so mlist starts empty and is filled by a single page.
        iniD();
    }

    private void iniD() {
        // Fixed query for page 1 with 21 items per page. No later page is requested anywhere in
        // this class.
        String url = "http://ddmh.livehk.wsljf.com/liveWallpaper/type.do?channel=appstore&osType=ios&page=1&pageSize=21&phoneType=8&token=YOUR_TOKEN&version=1.4.1";
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset.
                String res = new String(responseBody);
                // A non-JSON answer, or one without "data" or "list" (Gson leaves missing fields
                // null), shows the same toast as a failed request.
                if (!GsonUtil.isJsonString(res)) {
                    Toast.makeText(VideoWallPerActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = GsonUtil.buildGson();
                VideoWpMode mBean = gson.fromJson(res,VideoWpMode.class);
                VideoWpMode.DataBean data = mBean.getData();
                if (data == null || data.getList() == null) {
                    Toast.makeText(VideoWallPerActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<VideoWpMode.DataBean.ListBean> list = data.getList();
                // Appended rather than replaced, so a second call would list the categories twice.
                mlist.addAll(list);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // There is no retry: a failed request leaves the grid empty.
                Toast.makeText(VideoWallPerActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void iniUI() {
        mGridView = (GridView) findViewById(R.id.gride);
        myAdapter = new myAdapter();
        mGridView.setAdapter(myAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VideoWallPerActivity.this,VideoWpFenleiDetailActivityNative.class);
                // mlist.get(position) is in range because the grid's count is mlist.size(). The id
                // is sent as text built with "" +.
                intent.putExtra("id",""+mlist.get(position).getId());
                // The detail screen also reads "posiion" (grid position = index of its bundled asset).
                intent.putExtra("posiion",""+position);
                startActivity(intent);
            }
        });
        View viewById = findViewById(R.id.search_view1);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with no extras.
                Intent intent = new Intent(VideoWallPerActivity.this,SearchVideoDetaiActivity.class);
                startActivity(intent);
            }
        });
    }

    List<VideoWpMode.DataBean.ListBean> mlist = new ArrayList<VideoWpMode.DataBean.ListBean>();

    public class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a new row is inflated only when no recycled view is offered. Its
            // child views are cached in the row's tag so later calls skip findViewById.
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.videowp_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
                mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // The image and title are set on every call, reused rows included, so a recycled row
            // never keeps another category's content.
            ImageLoader.LoaderNet(VideoWallPerActivity.this, mlist.get(position).getImage(), mViewHolder.imgView);
            mViewHolder.title.setText(mlist.get(position).getName());
            return convertView;
        }
    }

    /**
     * Holds one row's image and title views and is stored as that row's tag.
     */
    class ViewHolder {
        private ImageView imgView;
        private TextView title;
    }
}
