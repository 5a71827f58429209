/*
 * Shows a grid of ringtone categories and opens a detail screen for whichever cell is tapped.
 * onCreateView inflates the layout once, sets the toolbar title, wires the grid adapter and the
 * toolbar buttons, then parses the embedded category JSON into mlist. The adapter and the click
 * handler both read mlist by position. A tap at position n sends that entry's id and name, plus
 * flurl[n], to FenLeiDetailRingXXActivity. The toolbar's search button chooses between two search
 * activities based on SplashActivity.istime.
 */
package com.app.tpdd.ringxx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivityNative;
import com.app.tpdd.ringxx.activity.FenLeiDetailRingXXActivity;
import com.app.tpdd.ringxx.model.RingXXFenLeiModel;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.views.GridView_ScrollView;
import com.google.gson.Gson;
import com.mygeneral.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class FenLeiRingXXFragment extends Fragment implements View.OnClickListener{
    /**
     * Cached root view, kept across onCreateView calls so layout, listeners and data setup run
     * only once per fragment instance.
     */
    View view;
    /**
     * Passed to iniData, which does not read it.
     */
    int page = 1;
    /**
     * Category list sources, indexed by grid position: the cell at position n sends flurl[n] as
     * the MYURL extra. The array has 11 entries and the grid has 9 cells, so positions 0 to 8 use
     * the first nine.
     */
    String[] flurl = {"http://rings.example/myrings/paihanbang/quanquzhuanqu.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/xinchunzhufu.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/wangluoliuxing.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/djredie.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/qingge.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/oumeirege.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/qingyinyue.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/keaimengyin.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/moxingguichu.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/yinshizongyi.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/dongmanyouxi.txt"};
    /**
     * The category JSON itself, parsed locally by iniData with no network call. The grid shows one cell per entry in data.cols, which is 9 entries
     * here.
     */
    String categoryJson = "{\"retcode\":\"0000\",\"retdesc\":\"成功\",\"desc\":\"成功\",\"total\":9,\"more\":\"0\",\"px\":\"1\",\"data\":{\"id\":\"319613\",\"type\":\"20010001\",\"name\":\"ASO114-铃声秀秀-音频彩铃-API-分类\",\"cols\":[{\"id\":\"317133\",\"type\":\"20020003\",\"name\":\"抖音热歌\",\"desc\":\"抖音热歌\",\"intro\":\"抖音\",\"simg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/88fafeede52a4e28b3224165c7b77ee0.png\",\"detimg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/2fb8364d3a5e492987e9b57fbffd15cd.png\",\"targetid\":\"315489\"},{\"id\":\"317137\",\"type\":\"20020003\",\"name\":\"网络流行\",\"desc\":\"网络流行\",\"intro\":\"流行\",\"simg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/3ec9a41fe3c947fdbb020f66fcbf97bd.png\",\"detimg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/8519cd58d472493faa8824a3a1ceb708.png\",\"targetid\":\"242245\"},{\"id\":\"317141\",\"type\":\"20020003\",\"name\":\"怀旧老歌\",\"desc\":\"怀旧老歌\",\"intro\":\"经典\",\"simg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/48456a5a125245f9b8c150a39cb043bf.png\",\"detimg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/f45f5af6bdae441eb2eb2bcb39c60350.png\",\"targetid\":\"242215\"},{\"id\":\"317145\",\"type\":\"20020003\",\"name\":\"搞笑\",\"desc\":\"搞笑\",\"intro\":\"搞笑\",\"simg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/7d8379f5f2d646f5b4b1e6a686539504.png\",\"detimg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/4be037cf83814ba6a96ff6e37d1e5c2c.png\",\"targetid\":\"242249\"},{\"id\":\"317149\",\"type\":\"20020003\",\"name\":\"电音\",\"desc\":\"电音\",\"intro\":\"电音\",\"simg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/757a8709191848f4b0c7277f32ee64be.png\",\"detimg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/94977d5dceb14ea78e33fdf19c4d09b6.png\",\"targetid\":\"308157\"},{\"id\":\"317153\",\"type\":\"20020003\",\"name\":\"古风\",\"desc\":\"古风\",\"intro\":\"古风\",\"simg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/b54752c094be4692be5a6fe99705ff21.png\",\"detimg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/8e9d7b3db0524b1fa39313257842d84b.png\",\"targetid\":\"46133\"},{\"id\":\"317157\",\"type\":\"20020003\",\"name\":\"纯音乐\",\"desc\":\"纯音乐\",\"intro\":\"纯音乐\",\"simg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/44916e007a31483f8ffb24104114ec83.png\",\"detimg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/89ab17a5c90143eb968bd959e3cc6a67.png\",\"targetid\":\"245865\"},{\"id\":\"317209\",\"type\":\"20020003\",\"name\":\"欧美\",\"desc\":\"欧美\",\"intro\":\"欧美\",\"simg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/13819f0d252e48e889cf41b93f8dac4a.png\",\"detimg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/d02972f31b104c59aa12f62a943952c7.png\",\"targetid\":\"242251\"},{\"id\":\"317201\",\"type\":\"20020003\",\"name\":\"国语\",\"desc\":\"国语\",\"intro\":\"国语\",\"simg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/0c8f7ea2e6064f3c86ee30d1fec6d4c8.png\",\"detimg\":\"http://oss.kuyinyun.com/11W2MYCO/rescloud1/625c23a38c8c4be6b61f85dc1fa0d49f.png\",\"targetid\":\"308045\"}]}}";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call, such as after the view is rebuilt from the back stack, returns the cached
        // view unchanged. Because of this, iniData runs once and mlist is not filled twice.
        if (view == null) {
            view = inflater.inflate(R.layout.ring_fenlei_fragment, container,false);
            iniTitle();
            iniUI();
            // The adapter set in iniUI gets no change notification, so the grid shows these
            // entries only because it reads mlist when it lays out, which happens after this
            // method returns.
            iniData(page);
        }
        return view;
    }

    private void iniTitle() {
        view.findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        TextView tv_title = view.findViewById(R.id.tool_bar_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("铃声分类");
    }

    private void iniUI(){
        GridView_ScrollView fl_gld=view.findViewById(R.id.fl_gld);
        fl_gld.setAdapter(new fl_gldAdapter());
        fl_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), FenLeiDetailRingXXActivity.class);
                // Sends the category's own id, not its targetid. The "" + concatenation turns a
                // null id or name into the text "null" instead of putting a null extra.
                intent.putExtra("TAGID",""+mlist.get(position).getId());
                intent.putExtra("MYURL",flurl[position]);
                intent.putExtra("TITLE",""+mlist.get(position).getName());
                startActivity(intent);
            }
        });

        //后退
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        View tv_share2 = view.findViewById(R.id.tv_share2);
        tv_share2.setVisibility(View.VISIBLE);
        tv_share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When istime is true, search opens the Native activity; otherwise it opens the
                // plain one.
                if (SplashActivity.istime) {
                    startActivity(new Intent(getActivity(), SearchAndroidSPBZActivityNative.class));
                } else {
                    startActivity(new Intent(getActivity(), SearchAndroidSPBZActivity.class));
                }
            }
        });
    }

    /**
     * Filled only by iniData and read by position in both the adapter and the item click handler,
     * so those positions stay in step with flurl.
     */
    List<RingXXFenLeiModel.DataDTO.ColsDTO> mlist=new ArrayList<>();
    /**
     * Parses the embedded categoryJson and appends its cols array to mlist. If parsing fails or
     * data is missing, the catch logs the error and mlist stays empty, so the grid shows no cells
     * and nothing can be clicked.
     */
    private void iniData(int page){
        try {
            Gson gson = GsonUtil.buildGson();
            RingXXFenLeiModel model = gson.fromJson(categoryJson, RingXXFenLeiModel.class);
            List<RingXXFenLeiModel.DataDTO.ColsDTO> cols = model.getData().getCols();
            mlist.addAll(cols);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing calls setOnClickListener(this) here, and the iv_back case does nothing. Back is
        // handled by the anonymous listener in iniUI.
        switch (v.getId()){
            case R.id.iv_back:
                break;
        }
    }

    /**
     * Builds one cell per mlist entry, showing the category name and its detimg image. getItem and
     * getItemId return fixed values, so item data comes from mlist, not from the adapter.
     */
    private class fl_gldAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlist.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no view to recycle. A recycled view brings
            // its ViewHolder in the tag, which skips the findViewById lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_ringfl_item, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(mlist.get(position).getName());
            // Loads detimg, the larger detail image, not simg, into the recycled ImageView each
            // time the cell is bound.
            ImageLoader.LoaderNet(getActivity(),mlist.get(position).getDetimg(),holder.img);

            return convertView;
        }
    }
    /**
     * Holds the views for one grid cell so getView can rebind a recycled cell without searching
     * its layout again.
     */
    class ViewHolder {
        private TextView tv_title;
        private ImageView img;
    }
}
