/*
 * Fetches a JSON list of audio clips from the URL in the "url" intent extra, shows them shuffled
 * in a ListView, plays one on tap and offers a download dialog on long press. The shared list
 * rlist is the single data source: the HTTP callback refills it, the adapter draws rows from it,
 * and both click handlers index into it by row position. One MediaPlayer serves the whole
 * activity; each tap resets and reuses it, onStop stops it and onDestroy releases it. onCreate
 * must build the list and title views before the request and the Snackbar, since both use fields
 * those setup methods fill.
 */
package com.app.tpdd.lingsheng;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.utils.DownloadManagerUtil;
import com.app.tpdd.utils.MyProgressDialog;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LingshengDeteailActivity extends AdBaseActivity implements View.OnClickListener {


    /**
     * Created in iniUI and notified from the HTTP success callback, so it must exist before
     * Rightdata's response can arrive.
     */
    private myadapter myadapter;


    /**
     * tvshare stays hidden but still serves as the anchor view for every Snackbar in this screen.
     */
    private TextView tvshare, tool_bar_title;

    /**
     * Target of the request in Rightdata; null if the starting intent carried no "url" extra.
     */
    private String urls;

    private MediaPlayer mediaPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lingsheng);
        urls = getIntent().getStringExtra("url");

        // Created before any row can be tapped, so PlayMusic always finds a player to reuse.
        mediaPlayer = new MediaPlayer();

        iniUI();
        iniTitleUI();


        Rightdata(urls);


        // Needs tvshare, which iniTitleUI assigns above; calling this before iniTitleUI would pass
        // a null anchor.
        Snackbar.make(tvshare, "长按选择下载铃声", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Loads url into the shared player and starts it once asynchronous preparation finishes;
     * musicposition is used only to show that row's name. The progress dialog stays up until
     * onPrepared or onError hides it.
     */
    private void PlayMusic(String url, int musicposition) {
        MyProgressDialog.dialogShow(this);
        try {
            // reset returns the player to the idle state that setDataSource requires, whatever
            // state the previous clip left it in; without it a second tap would fail.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            MyProgressDialog.dialogHide();
            Toast.makeText(this, "抱歉！该歌曲播放失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Returns at once; loading happens in the background and onPrepared fires later on
        // success.
        mediaPlayer.prepareAsync();
        //异步准备状态改变回调接口
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //音乐播放器已经准备好，开始播放
                MyProgressDialog.dialogHide();
                mp.start();
                // LENGTH_INDEFINITE keeps the message up until another Snackbar replaces it or it
                // is dismissed.
                Snackbar.make(tvshare, "正在播放--" + rlist.get(musicposition).getName(), Snackbar.LENGTH_INDEFINITE).show();
            }
        });


        //播放时保持屏幕常亮
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });

        //设置播放错误监听器
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MyProgressDialog.dialogHide();
                Toast.makeText(LingshengDeteailActivity.this,"抱歉！该歌曲播放失败",Toast.LENGTH_SHORT).show();
                // Returning false leaves the error unhandled, so MediaPlayer goes on to call an
                // OnCompletionListener if one is set.
                return false;

            }
        });
    }

    String righturl = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"id\":\"0001\",\"name\":\"Upside Down手机铃声\",\"url\":\"http://media.example/ring_gangtai_1.mp3\",\"duration\":\"00:40\"},{\"id\":\"0002\",\"name\":\"爱在浪漫中舞蹈手机铃声\",\"url\":\"http://media.example/ring_gangtai_2.mp3\",\"duration\":\"00:23\"},{\"id\":\"0003\",\"name\":\"不完整的旋律唯美铃声\",\"url\":\"http://media.example/ring_gangtai_3.mp3\",\"duration\":\"00:29\"},{\"id\":\"0004\",\"name\":\"海豚湾恋人唯美声铃声\",\"url\":\"http://media.example/ring_gangtai_4.mp3\",\"duration\":\"00:29\"},{\"id\":\"0005\",\"name\":\"活埋手机铃声\",\"url\":\"http://media.example/ring_gangtai_5.mp3\",\"duration\":\"00:34\"},{\"id\":\"0006\",\"name\":\"今夜你会不会来唯美铃声\",\"url\":\"http://media.example/ring_gangtai_6.mp3\",\"duration\":\"00:32\"},{\"id\":\"0007\",\"name\":\"离别的车站手机铃声\",\"url\":\"http://media.example/ring_gangtai_7.mp3\",\"duration\":\"01:38\"},{\"id\":\"0008\",\"name\":\"亲爱的树洞手机铃声\",\"url\":\"http://media.example/ring_gangtai_8.mp3\",\"duration\":\"00:36\"},{\"id\":\"0009\",\"name\":\"盛世安魂曲手机铃声\",\"url\":\"http://media.example/ring_gangtai_9.mp3\",\"duration\":\"00:55\"},{\"id\":\"0010\",\"name\":\"索爱经典铃声\",\"url\":\"http://media.example/ring_gangtai_10.mp3\",\"duration\":\"00:13\"},{\"id\":\"0011\",\"name\":\"闲人也很忙手机铃声\",\"url\":\"http://media.example/ring_gangtai_11.mp3\",\"duration\":\"00:35\"},{\"id\":\"0012\",\"name\":\"雨过天阴手机铃声\",\"url\":\"http://media.example/ring_gangtai_12.mp3\",\"duration\":\"00:31\"}],\"flag\":1}}";
    /**
     * Never reassigned, only cleared and refilled, so the adapter and click handlers always read
     * the same list object.
     */
    List<LingshengModle.ResultDTO.AaDTO> rlist = new ArrayList<>();

    /**
     * Requests the field urls asynchronously with the progress dialog shown; on success the body
     * is parsed as LingshengModle and its result.aa list becomes the content of rlist.
     */
    private void Rightdata(String urls) {
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(this.urls, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                MyProgressDialog.dialogHide();
                // Decodes with the platform default charset, which is UTF-8 on Android.
                String json = new String(bytes);
                //先清空数据
                rlist.clear();
                List<LingshengModle.ResultDTO.AaDTO> rlist2 = GsonUtil.buildGson().fromJson(json, LingshengModle.class).getResult().getAa();
                //乱序
                Collections.shuffle(rlist2);
                rlist.addAll(rlist2);
                myadapter.notifyDataSetChanged();
            }


            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure rlist is left as it was, so on a first load the list stays empty.
                MyProgressDialog.dialogHide();
            }
        });
    }

    /**
     * Shows the toolbar, wires the back arrow to finish(), sets the app name as title and assigns
     * tvshare.
     */
    private void iniTitleUI() {
        tool_bar_title = findViewById(R.id.tool_bar_title);
        //标题栏
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);

        //点击返回
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        tvshare = findViewById(R.id.tv_share);

        tool_bar_title.setVisibility(View.VISIBLE);
        tvshare.setVisibility(View.GONE);

        tvshare.setOnClickListener(this);
        //设置标题
        tool_bar_title.setText(getString(R.string.app_name));
    }

    /**
     * Binds the adapter to the list and routes a tap to PlayMusic and a long press to
     * showDownloadDialog, both with the item at that position.
     */
    private void iniUI() {

        ListView left_listview = findViewById(R.id.left_listview);
        myadapter = new myadapter();
        left_listview.setAdapter(myadapter);
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes rlist directly, which holds because getView draws row i from
                // rlist.get(i).
                PlayMusic(rlist.get(i).getUrl(), i);
            }
        });

        left_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                showDownloadDialog(rlist.get(i).getUrl(), rlist.get(i).getName());
                // Returning true consumes the long press, so the tap handler does not also start
                // playback.
                return true;
            }
        });

    }

    /**
     * Asks for confirmation, then hands url to DownloadManagerUtil with the public music directory
     * and the "mp3" suffix.
     */
    private void showDownloadDialog(String url, String title) {
        //dialog参数设置
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载铃声")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //取消弹窗
                        dialog.cancel();

                    }
                })
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadManagerUtil.DownloadManager(LingshengDeteailActivity.this, Environment.DIRECTORY_MUSIC, url, "mp3");
                    }
                });
        final AlertDialog dialog = builder.create();
        // getButton only returns the buttons once show() has built the dialog, so the recolouring
        // below must come after this call.
        dialog.show();
        //改变默认选项颜色
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));

    }

    //获取时间戳
    public static long getCurrentTime() {
        // Integer division truncates milliseconds to whole seconds: 1_700_000_000_999 ms gives
        // 1_700_000_000.
        Date date = new Date(System.currentTimeMillis());
        long time = date.getTime() / 1000;
        return time;
    }

    //随机数
    public static int randNum() {
        // Math.random() is in [0,1), so rdnum is 0 to 9 and always within the ten colours. Each
        // colour appears twice, so all five are equally likely.
        int rdnum = (int) (Math.random() * 10);
        int[] colors = {0xFFFAD4D8, 0xFFC5F0E8, 0xFFFAE3B4, 0xFFCCE7F8, 0xFFE5FAC5, 0xFFFAD4D8, 0xFFC5F0E8, 0xFFFAE3B4, 0xFFCCE7F8, 0xFFE5FAC5};//填色库
        return colors[rdnum];
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:

                break;
        }
    }

    @Override
    public void onDestroy() {
        //音频操作完成记得释放资源
        mediaPlayer.stop();
        // After release the player cannot be used again, so no playback may be started past this
        // point.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        //暂停播放
        mediaPlayer.stop();
        // A stopped player can still be reused, because PlayMusic calls reset before loading the
        // next clip.
        super.onStop();
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {

        private TextView tv_title, tv_time;
        private ImageView img_bf;

    }

    /**
     * Reports rlist's size as the row count and binds each row's name and duration from rlist.
     */
    private class myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rlist.size();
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
                view = getLayoutInflater().inflate(R.layout.lingsheng_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                viewHolder.img_bf = (ImageView) view.findViewById(R.id.img_bf);
                // The tag carries the holder, so a recycled row passed back in as view skips the
                // lookups.
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tv_title.setText(rlist.get(i).getName());
            viewHolder.tv_time.setText(rlist.get(i).getDuration());

            return view;
        }
    }


}
