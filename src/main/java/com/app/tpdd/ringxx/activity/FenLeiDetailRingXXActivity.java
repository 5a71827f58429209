/*
 * Shows one ringtone category as a paged list. The category id and title come from the launching
 * Intent. SearchData fetches pages of JSON from a remote ring service and appends them to mlist,
 * and the myadapter inner class draws mlist in the ListView. A tap streams the ring through one
 * shared MediaPlayer; PlayMusic, stopMusic and the error callback keep the isPlaying and
 * isPreparing flags in step with it. A long press offers a download dialog, a pull from the bottom
 * loads the next page, and an interstitial ad may be loaded before playback or paging.
 */
package com.app.tpdd.ringxx.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivityNative;
import com.app.tpdd.ringxx.model.RingXXFenLeiDetailModel;
import com.app.tpdd.toutiaoad.TTInsertAD;
import com.app.tpdd.toutiaoad.TToast;
import com.app.tpdd.utils.DownloadManagerMusciUtil;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FenLeiDetailRingXXActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    int page = 1;
    private SwipyRefreshLayout srlForum;
    private RingXXFenLeiDetailModel searchModle;
    private myadapter myadapter;
    private String ctid = "";
    private String title = "";
    private Snackbar currentSnackbar;
    /**
     * True from prepareAsync until onPrepared fires. When PlayMusic resets an existing player it
     * clears this flag, so a tap during preparation drops the earlier track and prepares the new
     * one.
     */
    private boolean isPreparing = false;
    /**
     * True only from onPrepared starting playback until stopMusic or the error callback runs;
     * stopMusic uses it to decide whether stop() may be called before reset().
     */
    private boolean isPlaying = false;
    /**
     * The base URL ends in the id parameter, so SearchData appends the category id directly,
     * followed by the token and the page number.
     */
    String url = "https://api.kuyinyun.com/p/q_colres?a=YOUR_APP_ID&ps=20&id=";
    private String myurl;
    /**
     * Each loaded page is appended here. The adapter, both row click handlers and onPrepared all
     * index into this one list by row position.
     */
    List<RingXXFenLeiDetailModel.DataDTO> mlist = new ArrayList<>();
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_tab_search2);
        ctid = getIntent().getStringExtra("TAGID");
        title = getIntent().getStringExtra("TITLE");
        myurl = getIntent().getStringExtra("MYURL");
        mediaPlayer = new MediaPlayer();
        iniTitle();
        iniUI();
        // The first request uses page 1 (px is 1-based); onRefresh goes on from pager.
        SearchData(ctid, page);
    }

    private void iniTitle() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tool_bar_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        View remix_back_btn = findViewById(R.id.iv_back);
        remix_back_btn.setVisibility(View.VISIBLE);
        remix_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void iniUI() {
        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        // The hint below reappears on every launch until its action is tapped, which stores the
        // flag as true.
        boolean longpress = SharedPreUtils.getBoolean("longpress");
        if (!longpress) {
            try {
                Snackbar.make(srlForum, "长按选择下载铃声", Snackbar.LENGTH_INDEFINITE).setAction("知道了,不再提示", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreUtils.putBoolean("longpress", true);
                    }
                }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ListView left_listview = (ListView) findViewById(R.id.left_listview);
        left_listview.setAdapter(myadapter = new myadapter());
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A row with a null or empty audio URL only shows a toast. Otherwise the row
                // position goes to PlayMusic so that onPrepared can look up the title later.
                String audiourl = mlist.get(position).getAudiourl();
                if (audiourl == null || audiourl.isEmpty()) {
                    Toast.makeText(FenLeiDetailRingXXActivity.this, "抱歉该歌曲暂不支持播放", Toast.LENGTH_SHORT).show();
                } else {
                    PlayMusic(mlist.get(position).getAudiourl(), position);
                }
            }
        });

        left_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String audiourl = mlist.get(position).getAudiourl();
                if (audiourl == null || audiourl.isEmpty()) {
                    Toast.makeText(FenLeiDetailRingXXActivity.this, "抱歉该歌曲暂不支持下载", Toast.LENGTH_SHORT).show();
                } else {
                    Down(mlist.get(position).getAudiourl(), mlist.get(position).getTitle());
                }
                // Consumed, so the release does not also play the ring behind the dialog.
                return true;
            }
        });

        View tv_share2 = findViewById(R.id.tv_share2);
        tv_share2.setVisibility(View.VISIBLE);
        tv_share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A static flag on SplashActivity chooses which of the two search activities
                // opens.
                if (SplashActivity.istime) {
                    startActivity(new Intent(FenLeiDetailRingXXActivity.this, SearchAndroidSPBZActivityNative.class));
                } else {
                    startActivity(new Intent(FenLeiDetailRingXXActivity.this, SearchAndroidSPBZActivity.class));
                }
            }
        });
    }

    private void Down(final String audiourl, final String title) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FenLeiDetailRingXXActivity.this);
        builder.setTitle("下载铃声")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the file into the public music directory, named by the ring title
                        // with an mp3 extension, using the stream URL as its source.
                        DownloadManagerMusciUtil.DownloadManager(FenLeiDetailRingXXActivity.this, Environment.DIRECTORY_MUSIC, title, audiourl, "mp3");
                    }
                });
        AlertDialog confirmDialog = builder.create();
        confirmDialog.show();
        // getButton is called only after show(), because the dialog builds its buttons when it is
        // shown.
        confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        confirmDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
    }

    private void PlayMusic(String url, int musicPosition) {
        // An interstitial ad is loaded first whenever TimeControlUtils.LunchNumAD reports true.
        if (TimeControlUtils.LunchNumAD()) {
            TTInsertAD.loadInsertAD(this);
        }

        if (isPlaying) {
            stopMusic();
        }

        // The earlier now-playing snackbar is dismissed, so only the bar for the upcoming track
        // will be shown.
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
        }
        MyProgressDialog.dialogShow(this);
        // A new player is created only after onDestroy has nulled the field. Otherwise reset()
        // returns the existing player to idle, the state in which setDataSource is allowed.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
            isPreparing = false;
        }
        // 设置音频源、加载音频、设置监听器等
        try {
            mediaPlayer.setDataSource(url);
            if (!isPreparing) {
                isPreparing = true;
                mediaPlayer.prepareAsync();
                // The listener captures musicPosition and url. The snackbar therefore names the
                // tapped row, and its download action saves that same stream.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        MyProgressDialog.dialogHide();
                        final String ringName = mlist.get(musicPosition).getTitle();
                        currentSnackbar = Snackbar.make(srlForum, "正在播放--" + ringName, Snackbar.LENGTH_INDEFINITE)
                                .setAction("下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DownloadManagerMusciUtil.DownloadManager(FenLeiDetailRingXXActivity.this, Environment.DIRECTORY_MUSIC, ringName, url, "mp3");
                                    }
                                });
                        currentSnackbar.show();
                        mediaPlayer.start();
                        isPlaying = true;
                        isPreparing = false;
                    }
                });
                // 设置屏幕保持常亮
                mediaPlayer.setScreenOnWhilePlaying(true);

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        MyProgressDialog.dialogHide();
                        Toast.makeText(FenLeiDetailRingXXActivity.this, "抱歉!该歌曲播放失败！", Toast.LENGTH_SHORT).show();
                        // The player is in the error state, where stop() is invalid; stopMusic
                        // only resets it.
                        isPlaying = false;
                        stopMusic();
                        // Returning false leaves the error unhandled, so MediaPlayer goes on to
                        // call its completion listener; none is set here.
                        return false;
                    }
                });
            }
        } catch (IOException e) {
            // setDataSource fails here before any listener is attached, so the progress dialog has
            // to be hidden by hand.
            e.printStackTrace();
            MyProgressDialog.dialogHide();
            Toast.makeText(this, "无法加载音频文件", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopMusic() {
        if (mediaPlayer != null) {
            if (isPlaying) {
                mediaPlayer.stop();
            }
            // stop() (only while a track plays) followed by reset() leaves the player idle and
            // reusable, and clearing both flags lets the next PlayMusic start a fresh preparation.
            mediaPlayer.reset();
            isPlaying = false;
            isPreparing = false;
        }
        // The now-playing snackbar is dismissed together with the track, so its download action
        // does not stay on screen after playback ends.
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // The player is released and nulled before super.onDestroy(), so PlayMusic builds a
            // new one if it is ever called again.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (mediaPlayer != null) {
            // The player is stopped but not reset here, so isPlaying keeps its value until the
            // next PlayMusic or stopMusic call.
            mediaPlayer.stop();
        }
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
        }
        super.onStop();
    }

    private void SearchData(String text, int i) {
        MyProgressDialog.dialogShow(this);
        RequestParams requestParams = new RequestParams();
        // When TimeControlUtils.isSetWifiProxy reports true, no request is sent; the progress
        // dialog is hidden and only a network-error toast appears.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            MyProgressDialog.dialogHide();
            Toast.makeText(FenLeiDetailRingXXActivity.this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: with category id 12 and page 2, the query ends with id=12, then the tc token,
        // then px=2. The empty RequestParams adds nothing.
        AsyncHttpClientUtil.getInstance().get(url + text + "&tc=YOUR_TC_TOKEN&px=" + i, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    srlForum.setRefreshing(false);
                    MyProgressDialog.dialogHide();
                    // The body is decoded with the platform default charset. An empty body leaves
                    // the list unchanged and shows no message.
                    final String res = new String(responseBody);
                    if (!res.isEmpty()) {
                        searchModle = GsonUtil.buildGson().fromJson(res, RingXXFenLeiDetailModel.class);
                        if (searchModle == null) {
                            TToast.makeText(FenLeiDetailRingXXActivity.this, "无更多数据");
                        } else {
                            List<RingXXFenLeiDetailModel.DataDTO> data = searchModle.getData();
                            if (data == null || data.isEmpty()) {
                                TToast.makeText(FenLeiDetailRingXXActivity.this, "无更多数据");
                            } else {
                                // Pages are appended, never replaced, so each bottom pull makes
                                // the list longer. A null model, a null or empty data array, or
                                // any exception while parsing all end in the same no-more-data
                                // toast.
                                mlist.addAll(data);
                                myadapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    TToast.makeText(FenLeiDetailRingXXActivity.this, "无更多数据");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The spinner and the progress dialog are cleared on failure too, so a failed page
                // leaves the screen idle.
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                TToast.makeText(FenLeiDetailRingXXActivity.this, "无更多数据");
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlist.size();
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
            if (view == null) {
                // Each row is inflated once and then recycled; the ViewHolder stored in the tag
                // spares repeated findViewById calls.
                view = getLayoutInflater().inflate(R.layout.layout_ring_search, null);
                viewHolder = new ViewHolder();

                viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                viewHolder.tv_time1 = (TextView) view.findViewById(R.id.tv_time1);
                viewHolder.img = (ImageView) view.findViewById(R.id.img);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tv_title.setText(mlist.get(i).getTitle());
            viewHolder.tv_time1.setText(mlist.get(i).getAword());
            // The listen count is parsed from a string and integer-divided by 10000. For example,
            // 123456 shows as 12w, and any count under 10000 shows as 0w.
            int listencount = Integer.parseInt(mlist.get(i).getListencount()) / 10000;
            viewHolder.tv_time.setText(mlist.get(i).getSinger() + " | " + mlist.get(i).getDuration() + "秒 | 人气" + listencount + "w次");

            // Every bind reloads the image into the recycled ImageView, so a reused row takes the
            // picture of its new item.
            ImageLoader.LoaderNet(FenLeiDetailRingXXActivity.this, mlist.get(i).getImgurl(), viewHolder.img);
            return view;
        }
    }

    /**
     * Returns one of six ARGB colour values. Math.random() is always below 1, so the index runs
     * from 0 to 5 and never leaves the array.
     */
    public static int randNum() {
        int[] color = new int[]{0xFF3DDC84, 0xFFEF5353, 0xFF36ACEF, 0xFFF8C327, 0xFF405EFF, 0xFF924E7E};
        int rand_num = (int) (Math.random() * (6));
        return color[rand_num];
    }

    /**
     * Page counter for bottom pulls, kept apart from page, which only onCreate uses. The first
     * pull raises it to 2 and the next to 3.
     */
    int pager = 1;

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top only stops the spinner and reloads nothing; only a pull from the
        // bottom fetches more rows.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        } else {
            if (TimeControlUtils.LunchNumAD()) {
                TTInsertAD.loadInsertAD(this);
            }
            pager++;
            SearchData(ctid, pager);
            // The spinner is cleared right after the request is sent, and SearchData's callbacks
            // clear it again when the response arrives.
            srlForum.setRefreshing(false);
        }
    }

    /**
     * Holds one row's views so that getView can refill them without looking them up again.
     */
    class ViewHolder {
        private ImageView img;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_time1;
    }
}
