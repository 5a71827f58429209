/*
 * Shows the live-wallpaper categories in a GridView. The first onCreateView inflates the layout,
 * wires the grid and search box, then requests the category list. A JSON reply is parsed into
 * VideoWpMode and appended to mlist, which the inner BaseAdapter reads directly. Later
 * onCreateView calls return the cached view without a new request.
 */
package com.app.tpdd.videowallper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.tpdd.R;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.videowallper.activity.SearchVideoDetaiActivity;
import com.app.tpdd.videowallper.activity.VideoWpFenLeiDetaiActivity;
import com.app.tpdd.videowallper.model.VideoWpMode;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态壁纸分类(VideoWallPerActivity 的页面形式，SecongVideoActivity 承载)：点分类进入
 * VideoWpFenLeiDetaiActivity(传 id 和分类位置 posiion)，搜索框进入 SearchVideoDetaiActivity。
 */
public class VideoWallPerFragment extends Fragment {
    private View view;
    private myAdapter myAdapter;
    /**
     * Shared by the response handler, the adapter and the click listener; grid positions index it
     * directly.
     */
    List<VideoWpMode.DataBean.ListBean> mlist = new ArrayList<VideoWpMode.DataBean.ListBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_video_wall_per, container, false);
            // iniUI runs first because the response handler calls notifyDataSetChanged on the
            // adapter iniUI creates.
            iniUI();
            iniD();
        }
        return view;
    }

    private void iniD() {
        String url = "http://ddmh.livehk.wsljf.com/liveWallpaper/type.do?channel=appstore&osType=ios&page=1&pageSize=21&phoneType=8&token=YOUR_TOKEN&version=1.4.1";
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset.
                String s = new String(responseBody);
                // A non-JSON answer adds nothing.
                if (!GsonUtil.isJsonString(s)) {
                    return;
                }
                VideoWpMode mBean = GsonUtil.buildGson().fromJson(s, VideoWpMode.class);
                // Entries are appended to whatever mlist already holds.
                mlist.addAll(mBean.getData().getList());
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void iniUI() {
        GridView mGridView = (GridView) view.findViewById(R.id.gride);
        myAdapter = new myAdapter();
        mGridView.setAdapter(myAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoWpFenLeiDetaiActivity.class);
                // Both values go in as String extras, so the receiver must read them with
                // getStringExtra under these exact keys.
                intent.putExtra("id", "" + mlist.get(position).getId());
                intent.putExtra("posiion", "" + position);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.search_view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchVideoDetaiActivity.class));
            }
        });
    }

    public class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows mlist, so the grid grows once a response calls
            // notifyDataSetChanged.
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; only a new row inflates videowp_item, with no parent
            // given.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.videowp_item, null);
            }
            // The image and name are set on every call because a recycled row still shows its
            // previous entry.
            ImageLoader.LoaderNet(getActivity(), mlist.get(position).getImage(), (ImageView) convertView.findViewById(R.id.imgView));
            ((TextView) convertView.findViewById(R.id.title)).setText(mlist.get(position).getName());
            return convertView;
        }
    }
}
