/*
 * Shows ring search results for the query passed in the "position" extra, plays a tapped ring and
 * offers a download on long press. onCreate builds the list and calls SearchData. SearchData
 * parses the response into SearchringModel and appends its entries to mlist. An empty, non-JSON or
 * failed response falls back to MySearchData, which loads a fixed recommendation list into the
 * same mlist. Playback shares one MediaPlayer with the isPlaying and isPreparing flags and
 * currentSnackbar: PlayMusic resets and prepares it, stopMusic and onStop stop it, and onDestroy
 * releases it. Pulling up from the bottom asks onRefresh for the next page.
 */
package com.app.tpdd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivityNative;
import com.app.tpdd.modle.SearchringModel;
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

public class SearchRingActivityItem extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {


    private SwipyRefreshLayout srlForum;
    private myadapter myadapter;
    /**
     * Page number used only for the first request from onCreate; later pages are counted in pager.
     */
    int page = 1;
    MediaPlayer mediaPlayer;
    private boolean isPreparing = false;         // 是否正在加载中
    private boolean isPlaying = false;         // 是否正在播放中
    private Snackbar currentSnackbar;
    private String title;
    /**
     * Base of the search request; the raw title is appended directly after it, and SearchData adds
     * the remaining query parameters.
     */
    String url = "http://api.ring.kugou.com/ring/all_search?q=";
    /**
     * Last parsed response, from either the search or the fallback list; onRefresh reads its
     * next-page value to decide whether more pages exist.
     */
    private SearchringModel searchModle;
    /**
     * Backs the adapter and both item listeners, which index it by list position. This class only
     * appends to it and never clears it, so results from every page accumulate.
     */
    List<SearchringModel.ResponseDTO.MusicInfoDTO> mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_tab_search);
        // The extra is both the search query and the toolbar text; if it is missing, string
        // concatenation turns null into the text "null" in both places.
        title = getIntent().getStringExtra("position");
        // Created up front so PlayMusic normally takes its reset path; PlayMusic creates a new one
        // only after onDestroy has set this field to null.
        mediaPlayer = new MediaPlayer();
        iniUI();
        SearchData(page);
    }

    int pager = 1;

    /**
     * 随机返回 1 或 2
     */
    public static int randNum() {
        int[] base = {1, 2};
        // Math.random() is in [0, 1), so times 2 it is in [0, 2) and the int cast gives index 0 or
        // 1, picking 1 or 2 with equal odds.
        int index = (int) (Math.random() * base.length);
        int number = base[index];
        return number;
    }


    private void iniUI() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tool_bar_title)).setText("" + title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View viewById = findViewById(R.id.tv_share2);
        viewById.setVisibility(View.VISIBLE);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A static flag on SplashActivity chooses which of the two search screens the
                // share button opens.
                if (SplashActivity.istime) {
                    startActivity(new Intent(SearchRingActivityItem.this, SearchAndroidSPBZActivityNative.class));
                } else {

                    startActivity(new Intent(SearchRingActivityItem.this, SearchAndroidSPBZActivity.class));
                }

            }
        });
        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        // The tip is shown until the user taps its action, which stores true under the longpress
        // key so later launches skip it. Because the length is indefinite, it stays until that
        // action or another dismissal.
        if (!SharedPreUtils.getBoolean(getString(R.string.longpress))) {
            try {
                Snackbar.make(srlForum, "长按选择下载铃声", Snackbar.LENGTH_INDEFINITE).setAction("知道了,不再提示", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SharedPreUtils.putBoolean(getString(R.string.longpress), true);
                    }
                }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ListView listView = (ListView) findViewById(R.id.left_listview);

        listView.setAdapter(myadapter = new myadapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // A null or empty URL shows a toast instead of starting playback, so PlayMusic is
                // only reached with a non-empty source.
                String url = mlist.get(position).getUrl();
                if (url == null || url.isEmpty()) {
                    TToast.makeText(SearchRingActivityItem.this, "抱歉该歌曲暂不支持播放");
                } else {
                    PlayMusic(url, position);
                }


            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Uses the same URL check as the tap handler, but a missing URL here shows the
                // download toast and leaves the press unconsumed.
                String url = mlist.get(position).getUrl();
                if (url == null || url.isEmpty()) {
                    TToast.makeText(SearchRingActivityItem.this, "抱歉该歌曲暂不支持下载");
                } else {
                    Down(url, mlist.get(position).getRingName());
                    // Consumed, so the release does not also play the ring behind the dialog.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows a three-button dialog. Download passes the ring name, URL and mp3 extension to
     * DownloadManagerMusciUtil with the public music directory. The neutral button opens the
     * system sound settings so the user can set the ring. Cancel only closes the dialog.
     */
    private void Down(String music_content, String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("铃声下载")

                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })

                .setPositiveButton("下载",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadManagerMusciUtil.DownloadManager(SearchRingActivityItem.this, Environment.DIRECTORY_MUSIC, name, music_content, "mp3");
                            }
                        });

        builder.setNeutralButton("去设置铃声",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_SOUND_SETTINGS);
                        startActivity(intent);
                    }
                });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton returns the buttons only after the dialog has been shown, so the coloring has
        // to follow show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
    }

    /**
     * Order matters: it stops any current ring and hides its snackbar, shows the progress dialog,
     * then reuses the single player. The progress dialog is hidden by onPrepared, by onError or by
     * the IOException branch.
     */
    private void PlayMusic(String url, int musicPosition) {
        if (TimeControlUtils.LunchNumAD()) {
            TTInsertAD.loadInsertAD(this);
        }
        if (isPlaying) {
            // 正在播放中的话那么执行停止播放
            stopMusic();
        }
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
        }
        MyProgressDialog.dialogShow(this);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset() returns a used player to the idle state, which setDataSource requires; on a
            // started or stopped player, setDataSource would throw an IllegalStateException.
            mediaPlayer.reset();
            isPreparing = false;
        }
        try {
            mediaPlayer.setDataSource(url);
            if (!isPreparing) {
                // 准备工作， prepareAsync() 准备完毕后会告诉媒体播放器，媒体播放器会回调OnPreparedListener
                isPreparing = true;
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        MyProgressDialog.dialogHide();
                        // musicPosition is read when preparation finishes, not when tapped. It
                        // still names the same ring because mlist only grows.
                        String ringName = mlist.get(musicPosition).getRingName();
                        // The snackbar's download action captures this ring's name and URL, so it
                        // downloads the ring that is playing even if the list changes later.
                        currentSnackbar = Snackbar.make(srlForum, "正在播放--" + ringName, Snackbar.LENGTH_INDEFINITE).setAction("下载", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DownloadManagerMusciUtil.DownloadManager(SearchRingActivityItem.this, Environment.DIRECTORY_MUSIC, ringName, url, "mp3");
                            }
                        });
                        currentSnackbar.show();
                        mp.start();
                        isPlaying = true;
                        isPreparing = false;
                    }
                });
                mediaPlayer.setScreenOnWhilePlaying(true);

                // After the toast, the player is stopped and reset. Returning false makes
                // MediaPlayer also call its completion listener, and this class sets none.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        MyProgressDialog.dialogHide();
                        TToast.makeText(SearchRingActivityItem.this, "抱歉!该歌曲播放失败！");
                        stopMusic();
                        return false;
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            MyProgressDialog.dialogHide();
            TToast.makeText(this, "无法加载音频文件");
        }
    }

    /**
     * stop() followed by reset() leaves the player idle and reusable. Both flags are cleared so
     * the next PlayMusic does not try to stop again.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {

            mediaPlayer.stop();
            mediaPlayer.reset();
            isPlaying = false;
            isPreparing = false;
        }
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // release() frees the native player. Nulling the field makes any later PlayMusic build a
        // fresh instance instead of touching a released one.
        if (mediaPlayer != null) {

            mediaPlayer.stop();
            Log.e("数据", "release");
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    @Override
    public void onStop() {
        // Only stops playback; isPlaying keeps its value, and the next PlayMusic resets the player
        // before reusing it.
        if (mediaPlayer != null) {
            Log.e("数据", "onStop");
            mediaPlayer.stop();
        }
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            Log.e("数据", "currentSnackbar");
            currentSnackbar.dismiss();
        }
        super.onStop();
    }


    /**
     * getCount follows mlist.size(), so notifyDataSetChanged after each append shows the new rows.
     * Rows are recycled through a ViewHolder kept in the view's tag.
     */
    private class myadapter extends BaseAdapter {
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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_ring_search, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_title.setText(mlist.get(position).getRingName());
            // The subtitle shows the singer and the duration in seconds, falling back to the ring
            // name when the singer is empty; a 30-second ring by "A" reads "A     30秒". Singer
            // name and description must be non-null for these isEmpty checks.
            if (mlist.get(position).getSingerName().isEmpty()) {
                viewHolder.tv_time.setText(mlist.get(position).getRingName() + "     " + mlist.get(position).getDuration() + "秒");
            } else {
                viewHolder.tv_time.setText(mlist.get(position).getSingerName() + "     " + mlist.get(position).getDuration() + "秒");
            }
            // Visibility is set on both branches because recycled rows may carry the state of an
            // earlier item.
            if (!mlist.get(position).getRingDesc().isEmpty()) {
                viewHolder.tv_time1.setVisibility(View.VISIBLE);
                viewHolder.tv_time1.setText(mlist.get(position).getRingDesc());
            } else {
                viewHolder.tv_time1.setVisibility(View.GONE);
            }


            ImageLoader.LoaderNet(SearchRingActivityItem.this, mlist.get(position).getImage().getHead(), viewHolder.img);
            return convertView;
        }
    }

    class ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_time1;
        private ImageView img;
    }

    /**
     * Splits a total of seconds into minutes and remainder; 125 gives m = 2 and s = 5.
     */
    public static String formatSeconds(int seconds) {
        int m = seconds / 60;
        int s = seconds % 60;
        return String.format("%d分%d秒", m, s);

    }


    /**
     * If TimeControlUtils reports a Wi-Fi proxy, no request is sent; the dialog is hidden and only
     * a network toast is shown.
     */
    private void SearchData(int page) {
        MyProgressDialog.dialogShow(this);
        RequestParams requestParams = new RequestParams();
        if (TimeControlUtils.isSetWifiProxy(SearchRingActivityItem.this)) {
            MyProgressDialog.dialogHide();
            TToast.makeText(this, "当前网络异常！请检查网络！");
        } else {

            // The request URL is the base, the title, fixed parameters and the page number, so
            // page 2 ends in "&p=2".
            AsyncHttpClientUtil.getInstance().get(url + title + "&t=2&subtype=1&pn=30&plat=3&p=" + page, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The spinner and dialog are cleared before any parsing, so every early
                        // return below leaves the screen idle.
                        srlForum.setRefreshing(false);
                        MyProgressDialog.dialogHide();
                        String string = new String(responseBody);
                        // Every rejection below (empty body, non-JSON text, null model, missing
                        // response, empty music list) and any exception switches to MySearchData
                        // instead of showing an empty list.
                        if (string.isEmpty()) {
                            MySearchData();
                            return;
                        }
                        if (!GsonUtil.isJsonString(string)) {
                            MySearchData();
                            return;
                        }
                        searchModle = GsonUtil.buildGson().fromJson(string, SearchringModel.class);
                        if (searchModle == null) {
                            MySearchData();
                            return;
                        }
                        SearchringModel.ResponseDTO response = searchModle.getResponse();
                        if (response == null) {
                            MySearchData();
                            return;
                        }
                        List<SearchringModel.ResponseDTO.MusicInfoDTO> musicInfo = response.getMusicInfo();
                        if (musicInfo == null || musicInfo.isEmpty()) {
                            MySearchData();
                            return;
                        }
                        // Appends rather than replaces, so each page extends the rows already
                        // shown.
                        mlist.addAll(musicInfo);
                        myadapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        MySearchData();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    srlForum.setRefreshing(false);
                    MyProgressDialog.dialogHide();
                    MySearchData();

                }
            });

        }
    }

    /**
     * Loads the fixed recommendation list into the same mlist. It does not touch the progress
     * dialog, because both callers hide it before calling here.
     */
    private void MySearchData() {

        AsyncHttpClientUtil.getInstance().get("http://rings.example/myrings/sousuo.txt", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    srlForum.setRefreshing(false);
                    // The toast appears on any successful HTTP reply, even one whose body is then
                    // rejected below.
                    TToast.makeText(SearchRingActivityItem.this, "抱歉！搜索系统出现异常，已为您推荐其他铃声");
                    String string = new String(responseBody);
                    if (string.isEmpty()) {
                        return;
                    }
                    if (!GsonUtil.isJsonString(string)) {
                        return;
                    }
                    searchModle = GsonUtil.buildGson().fromJson(string, SearchringModel.class);
                    if (searchModle == null) {
                        return;
                    }
                    SearchringModel.ResponseDTO response = searchModle.getResponse();
                    if (response == null) {
                        return;
                    }
                    List<SearchringModel.ResponseDTO.MusicInfoDTO> musicInfo = response.getMusicInfo();
                    if (musicInfo == null || musicInfo.isEmpty()) {
                        TToast.makeText(SearchRingActivityItem.this, "抱歉！暂无数据");
                        return;
                    }
                    mlist.addAll(musicInfo);
                    myadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);

            }
        });

    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {


        // Pulling down from the top only clears the indicator; loading more happens when pulling
        // up from the bottom.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);

        } else {
            if (TimeControlUtils.LunchNumAD()) {
                TTInsertAD.loadInsertAD(this);
            }

            // A null model or a null or empty next-page value ends paging with a "no more data"
            // toast.
            if (searchModle == null || searchModle.getNextPage() == null || searchModle.getNextPage().isEmpty()) {
                TToast.makeText(this, "无更多数据");
                srlForum.setRefreshing(false);
                return;
            }
            // pager starts at 1, so the first pull requests page 2 and stores 2; the next pull
            // requests page 3.
            int nextPage = pager + 1;
            SearchData(nextPage);
            pager = nextPage;
            // The indicator is cleared right after the request is sent, without waiting for the
            // response.
            srlForum.setRefreshing(false);
        }
    }

}
