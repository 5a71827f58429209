/*
 * Shows a grid of ringtone categories and opens LingshengDeteailActivity with a category's list
 * URL when a tile or the banner is tapped. onCreateView builds the view and data only once and
 * caches the view in a field. iniUI creates the adapter before Rightdata parses the embedded
 * category JSON into rlist and refreshes the grid. rlist is shared by the adapter, which draws
 * from it, and by the item click listener, which reads the tapped position's URL from it. A
 * MediaPlayer is created with the view, stopped in onStop and released in onDestroy.
 */
package com.app.tpdd.lingsheng;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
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
import com.mygeneral.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener so the share text view can route its clicks to onClick below.
 */
public class LingshengFragment extends Fragment implements View.OnClickListener {
    /**
     * Cached root view, reused on later onCreateView calls so the grid and rlist are filled only
     * once.
     */
    private View view;
    private MediaPlayer mediaPlayer;
    private View ad_layout;
    private TextView tool_bar_title, tvshare;
    /**
     * Kept from onCreateView so the adapter can inflate grid cells without asking for an inflater
     * again.
     */
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.inflater = inflater;
        // Guards every one-time setup step, including Rightdata's addAll, which appends and would
        // otherwise duplicate all tiles each time the view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_lingsheng1, container, false);
            mediaPlayer = new MediaPlayer();
            // iniUI must run before Rightdata because Rightdata calls notifyDataSetChanged on the
            // adapter that iniUI creates.
            iniUI();
            iniTitleUI();
            // English locale gets the translated category titles
            if (Locale.getDefault().getLanguage().equals("en")) {
                Rightdata(categoryJsonEn);
            } else {
                Rightdata(categoryJson);
            }

        }
        return view;
    }

    /**
     * Each entry under result.aa supplies a title and a pictureUrl for its grid tile, and a
     * videoUrl that is passed as the "url" extra to the detail screen.
     */
    String categoryJson = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"title\":\"动画\",\"description\":\" \",\"pictureUrl\":\"https://p5.ssl.qhimgs1.com/sdr/400__/t01e25dbce421009455.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E5%8A%A8%E7%94%BB.json\"},{\"title\":\"港台\",\"description\":\" \",\"pictureUrl\":\"https://imgc.yxlady.com/uploads/litpic/2017-10/01/15068686587036.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E6%B8%AF%E5%8F%B0.json\"},{\"title\":\"国内流行\",\"description\":\" \",\"pictureUrl\":\"https://image.huanghepiao.com/images/upload/20190822/15664603931130.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E5%9B%BD%E5%86%85%E6%B5%81%E8%A1%8C.json\"},{\"title\":\"经典老歌\",\"description\":\" \",\"pictureUrl\":\"https://imagev2.xmcdn.com/group65/M0B/D4/1D/wKgMal1tJtfQsR8rAAIS3vJ5iMY965.jpg!strip=1&quality=7&magick=jpg&op_type=5&upload_type=album&name=mobile_large&device_type=ios\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E7%BB%8F%E5%85%B8%E8%80%81%E6%AD%8C.json\"},{\"title\":\"乐器原声\",\"description\":\" \",\"pictureUrl\":\"https://p3.ssl.qhimgs1.com/sdr/400__/t01d5d8e7147d89e4ad.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E4%B9%90%E5%99%A8%E5%8E%9F%E5%A3%B0.json\"},{\"title\":\"欧美经典\",\"description\":\" \",\"pictureUrl\":\"http://5b0988e595225.cdn.sohucs.com/images/20190925/f37e825277894a369ec69df55a11c454.jpeg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E6%AC%A7%E7%BE%8E%E7%BB%8F%E5%85%B8.json\"},{\"title\":\"趣味搞笑\",\"description\":\" \",\"pictureUrl\":\"https://pic.vjshi.com/2018-08-03/05e6144d09d2d5ee67d5b3e3a29340c6/online/puzzle.jpg?x-oss-process=style/resize_w_720\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E8%B6%A3%E5%91%B3%E6%90%9E%E7%AC%91.json\"},{\"title\":\"日韩劲爆\",\"description\":\" \",\"pictureUrl\":\"https://p1.ssl.qhimgs1.com/sdr/400__/t016d6e9b66ba9dd261.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E6%97%A5%E9%9F%A9%E5%8A%B2%E7%88%86.json\"},{\"title\":\"影视经典\",\"description\":\" \",\"pictureUrl\":\"https://p1.ssl.qhimgs1.com/sdr/400__/t01bb7c97550353b991.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E5%BD%B1%E8%A7%86%E7%BB%8F%E5%85%B8.json\"},{\"title\":\"游戏原声\",\"description\":\" \",\"pictureUrl\":\"https://p1.ssl.qhimgs1.com/sdr/400__/t016f93d0b3cd689bcb.png\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E6%B8%B8%E6%88%8F%E5%8E%9F%E5%A3%B0.json\"}],\"flag\":1}}";
    /**
     * Holds the same ten entries in the same order with the same pictureUrl and videoUrl values,
     * so a given grid position opens the same category whichever locale was used.
     */
    String categoryJsonEn = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"title\":\"animation\",\"description\":\" \",\"pictureUrl\":\"https://p5.ssl.qhimgs1.com/sdr/400__/t01e25dbce421009455.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E5%8A%A8%E7%94%BB.json\"},{\"title\":\"Hong Kong and Taiwan\",\"description\":\" \",\"pictureUrl\":\"https://imgc.yxlady.com/uploads/litpic/2017-10/01/15068686587036.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E6%B8%AF%E5%8F%B0.json\"},{\"title\":\"Domestic popular\",\"description\":\" \",\"pictureUrl\":\"https://image.huanghepiao.com/images/upload/20190822/15664603931130.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E5%9B%BD%E5%86%85%E6%B5%81%E8%A1%8C.json\"},{\"title\":\"classic old songs\",\"description\":\" \",\"pictureUrl\":\"https://imagev2.xmcdn.com/group65/M0B/D4/1D/wKgMal1tJtfQsR8rAAIS3vJ5iMY965.jpg!strip=1&quality=7&magick=jpg&op_type=5&upload_type=album&name=mobile_large&device_type=ios\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E7%BB%8F%E5%85%B8%E8%80%81%E6%AD%8C.json\"},{\"title\":\"Instrumental Sound\",\"description\":\" \",\"pictureUrl\":\"https://p3.ssl.qhimgs1.com/sdr/400__/t01d5d8e7147d89e4ad.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E4%B9%90%E5%99%A8%E5%8E%9F%E5%A3%B0.json\"},{\"title\":\"European and American classics\",\"description\":\" \",\"pictureUrl\":\"http://5b0988e595225.cdn.sohucs.com/images/20190925/f37e825277894a369ec69df55a11c454.jpeg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E6%AC%A7%E7%BE%8E%E7%BB%8F%E5%85%B8.json\"},{\"title\":\"Fun and funny\",\"description\":\" \",\"pictureUrl\":\"https://pic.vjshi.com/2018-08-03/05e6144d09d2d5ee67d5b3e3a29340c6/online/puzzle.jpg?x-oss-process=style/resize_w_720\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E8%B6%A3%E5%91%B3%E6%90%9E%E7%AC%91.json\"},{\"title\":\"Hottest Japan and South Korea\",\"description\":\" \",\"pictureUrl\":\"https://p1.ssl.qhimgs1.com/sdr/400__/t016d6e9b66ba9dd261.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E6%97%A5%E9%9F%A9%E5%8A%B2%E7%88%86.json\"},{\"title\":\"Film and television classics\",\"description\":\" \",\"pictureUrl\":\"https://p1.ssl.qhimgs1.com/sdr/400__/t01bb7c97550353b991.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E5%BD%B1%E8%A7%86%E7%BB%8F%E5%85%B8.json\"},{\"title\":\"Game soundtrack\",\"description\":\" \",\"pictureUrl\":\"https://p1.ssl.qhimgs1.com/sdr/400__/t016f93d0b3cd689bcb.png\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E6%B8%B8%E6%88%8F%E5%8E%9F%E5%A3%B0.json\"}],\"flag\":1}}";
    /**
     * Backing list for the grid, where the adapter position equals the list index; filled only by
     * Rightdata.
     */
    List<LingshengModle1.ResultDTO.AaDTO> rlist = new ArrayList<>();

    /**
     * Parses the JSON with Gson into LingshengModle1, appends the aa entries to rlist and tells
     * the grid to redraw, so it needs myadapter to be set first.
     */
    private void Rightdata(String json) {
        LingshengModle1 info = GsonUtil.buildGson().fromJson(json, LingshengModle1.class);
        List<LingshengModle1.ResultDTO.AaDTO> list = info.getResult().getAa();
        rlist.addAll(list);
        myadapter.notifyDataSetChanged();
    }

    /**
     * Binds the title bar, shows the app name as the title and wires the banner and share views.
     */
    private void iniTitleUI() {
        tool_bar_title = view.findViewById(R.id.tool_bar_title);
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        // tv_share is hidden here but made visible again below through tvshare, so the later calls
        // decide its final state.
        view.findViewById(R.id.tv_share).setVisibility(View.GONE);
        view.findViewById(R.id.img_lsbanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner ignores the category list and always opens the detail screen with one
                // fixed list URL.
                startActivity(new Intent(getActivity(), LingshengDeteailActivity.class)
                        .putExtra("url", "http://ringtones.example/lingshengdaquan/最新铃声.json"));
            }
        });
        tvshare = view.findViewById(R.id.tv_share);
        tool_bar_title.setVisibility(View.VISIBLE);
        tvshare.setVisibility(View.VISIBLE);
        tvshare.setOnClickListener(this);
        tool_bar_title.setText(getString(R.string.app_name));
    }

    /**
     * Looks up the grid, attaches the adapter and opens the detail screen for a tapped tile.
     */
    private void iniUI() {
        GridView listview = view.findViewById(R.id.left_listview);
        myadapter = new myadapter();
        listview.setAdapter(myadapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the URL straight from rlist by position rather than through the adapter's
                // getItem.
                startActivity(new Intent(getActivity(), LingshengDeteailActivity.class).putExtra("url", rlist.get(position).getVideoUrl()));
            }
        });
    }

    private myadapter myadapter;


    /**
     * Draws one tile per rlist entry, with the count taken from rlist.size().
     */
    private class myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rlist.size();
        }

        @Override
        public Object getItem(int position) {
            // The grid's click handling never calls getItem or getItemId, so their null and 0
            // results do not affect which category opens.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches child views only for a new cell; a recycled cell reuses its
            // ViewHolder from the tag and just gets new text and image.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lingsheng_item1, null);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.img = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(rlist.get(position).getTitle());
            // Loads the tile picture from the entry's pictureUrl into the cell's ImageView.
            ImageLoader.LoaderNet(getActivity(), rlist.get(position).getPictureUrl(), holder.img);
            return convertView;
        }
    }


    /**
     * Caches the two child views of a grid cell so getView does not call findViewById again for
     * recycled cells.
     */
    class ViewHolder {
        private TextView tv_title;
        private ImageView img;
    }

    /**
     * Shows a download confirmation dialog with cancel and download buttons, then sets each
     * button's text to the primary color.
     */
    private void showDownloadDialog(String title, String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("下载铃声").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setPositiveButton("立刻下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The dialog must be shown before getButton is called, because AlertDialog creates its
        // buttons only when it is shown.
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                getResources().getColor(R.color.colorPrimary));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(
                getResources().getColor(R.color.colorPrimary));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; in this class, tv_share is the only view registered with this
        // listener.
        switch (v.getId()) {
            case R.id.tv_share:

                break;
        }
    }

    @Override
    public void onDestroy() {
        // The player is created once together with the cached view, so stopping it here and in
        // onStop acts on that same instance; it is released with the fragment.
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();

    }

    @Override
    public void onStop() {
        // Runs on every onStop, so the player is also stopped each time the fragment leaves the
        // screen, not only when it is destroyed.
        mediaPlayer.stop();
        super.onStop();
    }


}
