/*
 * Plays one video, taken from the intent's vedio_url and vedio_title extras, in a looping
 * VideoView, and offers a button to save it. With SplashActivity.istime set, the button requests
 * permission and runs DownloadTask. That task streams the file into external storage on a
 * background thread and, on success, triggers a media scan and passes the path to
 * VideoWallpaper.setToWallPaper. Otherwise the URL goes to DownloadManagerUtil together with
 * DIRECTORY_MOVIES. The progress bar is shared: it is shown while the video prepares, buffers and
 * downloads, and hidden by the preparation, info and download callbacks.
 */
package com.app.tpdd.videowallper.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.utils.DownloadManagerUtil;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.utils.util.PermisstionUtil;
import com.app.tpdd.videowallper.VideoWallpaper;
import com.mygeneral.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MNVideoPlayActivity extends AdBaseActivity {
    /**
     * Created in iniUI and used by DownloadTask.onPostExecute to apply the saved file.
     */
    private VideoWallpaper mVideoWallpaper;

    private VideoView mVideoView;
    private ProgressBar mProgressbar;
    private String vedio_url;
    private String vedio_title;
    private Button btn_down;
    private static final String TAG = "MainActivity";
    //下载存放目录
    public static final String VIDEO_DOWNLOAD_FOLDER = Environment.getExternalStorageDirectory().toString();
    /**
     * Set in doInBackground and read later by refreshAlbum and onPostExecute, so it always refers
     * to the most recent download.
     */
    private File file;
    /**
     * SharedPreUtils key that giveFavor stores as true once the store page has been opened.
     */
    public static String DOWN = "down";
    public static String FIRST = "first";

    private void requestPermission() {
        PermisstionUtil.requestPermission(this);
    }

    public void btnBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        iniItent();
        iniUI();
    }


    @Override
    protected void onResume() {
        // Restarts playback when the screen comes back; on first creation iniUI has already
        // started it.
        if (mVideoView != null) {
            mVideoView.start();
        }
        super.onResume();
    }

    private void iniUI() {
        btn_down = (Button) findViewById(R.id.btn_down);
        // The label depends on istime or isverson, while onDownload chooses its download path on
        // istime alone.
        if (SplashActivity.istime || SplashActivity.isverson) {
            btn_down.setText("下载/设置视频壁纸");
        } else {
            btn_down.setText("下载动态壁纸");
        }
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressbar.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(Uri.parse(vedio_url));
        mVideoView.start();
        //循环播放
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoView.start();
            }
        });
        //点击视频关闭页面
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //准备完成后隐藏进度条
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressbar.setVisibility(View.GONE);
            }
        });
        //播放卡顿或者缓冲
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Every info code other than buffering start hides the bar. Returning true marks
                // the event as handled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mProgressbar.setVisibility(View.VISIBLE);
                } else {
                    mProgressbar.setVisibility(View.GONE);
                }
                return true;
            }
        });
        mVideoWallpaper = new VideoWallpaper();
        //下载视频
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownload();
            }
        });
    }

    private void onDownload() {
        if (SplashActivity.istime) {
            mProgressbar.setVisibility(View.VISIBLE);
            requestPermission();
            new DownloadTask().execute(vedio_url);
        } else {
            DownloadManagerUtil.DownloadManager(this, Environment.DIRECTORY_MOVIES, vedio_url, "mp4");
        }
    }

    private void giveFavor() {
        try {
            // Opens this app's own store listing by package name; the catch covers devices with no
            // app that handles market: links.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 1002);
            // Written only when startActivityForResult returned without throwing
            // ActivityNotFoundException.
            SharedPreUtils.putBoolean(DOWN, true);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(this, "無法打開應用市場");
            e.printStackTrace();
        }
    }

    private void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//用上下文获取builder
        builder.setTitle("功能解锁")//标题
                .setMessage("亲~在市场给我们一个五星好评,可以体验更多功能哦~")
                .setPositiveButton("好评鼓励", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        giveFavor();
                    }
                })//正面按钮及监听器
                .setNegativeButton("取消", null);//负面按钮及监听器
        AlertDialog dialog = builder.create();
        // Back and outside taps don't dismiss the dialog; only its buttons close it.
        dialog.setCancelable(false);
        dialog.show();
        // The buttons are only available from getButton after show() has built the dialog's views,
        // so the colors are set here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));//设置下方按钮颜色
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));

    }

    /**
     * Takes the video URL as its parameter, reports progress as (bytes so far, content length) in
     * doubles, and returns whether the whole stream was written to file.
     */
    public class DownloadTask extends AsyncTask<String, Double, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            HttpURLConnection connection;
            InputStream is = null;
            FileOutputStream fos = null;
            long total = 0;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                // Gives up after 5 s while connecting, or after 10 s without data during a read.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Connection", "Keep-Alive");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // This is -1 when the server sends no Content-Length. It is only passed on as
            // progress, so the copy loop never depends on it.
            long lenghtOfFile = connection.getContentLength();
            //本地文件名
            file = new File(VIDEO_DOWNLOAD_FOLDER, vedio_title + TimeControlUtils.getCurrentTime()  + ".mp4");
            // Both paths are compared in canonical form. A file outside the storage root ends the
            // task with false before any data is read.
            if (!isInDownloadFolder(file)) {
                connection.disconnect();
                return false;
            }
            try {
                is = connection.getInputStream();
                if (is == null) {
                    return false;
                }
                // false truncates an existing file of the same name instead of appending to it.
                fos = new FileOutputStream(file, false);
                byte[] buf = new byte[4096];
                int count = 0;
                // read returns -1 only at end of stream. Example: a 10000-byte body arrives as
                // reads of 4096, 4096 and 1808, and total climbs to 10000.
                while ((count = is.read(buf)) != -1) {
                    total += count;
                    // onProgressUpdate is empty, so these values reach nothing on screen.
                    publishProgress((double) total, (double) lenghtOfFile);
                    fos.write(buf, 0, count);
                }
                fos.close();
                is.close();
            } catch (Exception e) {
                // Removes the partial file, so a failed download leaves nothing behind under that
                // name.
                if (file.exists()) {
                    file.delete();
                }
                e.printStackTrace();
                return false;
            } finally {
                // Closes what a failed read left open and releases the connection either way.
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException ignored) {
                }
                connection.disconnect();
            }
            // Reached only when the loop ran to end of stream without an exception.
            return true;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Double... progress) {
        }

        public void refreshAlbum() {
            // Asks the media scanner to index the new file so that gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            //下载结果返回
            if (result) {
                // An exception from refreshAlbum or setToWallPaper skips the success toast and the
                // hiding of the progress bar that follow it.
                try {
                    refreshAlbum(); //更新相册
                    mVideoWallpaper.setToWallPaper(MNVideoPlayActivity.this, file.getAbsolutePath());//设置为动态壁纸
                    Toast.makeText(MNVideoPlayActivity.this, "下载成功请在相册文件夹下中查看", Toast.LENGTH_SHORT).show();
                    mProgressbar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(MNVideoPlayActivity.this, "下载失败,请开启存储权限或者网络异常", Toast.LENGTH_SHORT).show();
                mProgressbar.setVisibility(View.GONE);
            }
        }
    }


    private boolean isInDownloadFolder(File target) {
        try {
            String base = new File(VIDEO_DOWNLOAD_FOLDER).getCanonicalPath();
            // Example: base /storage/emulated/0 becomes /storage/emulated/0/, so a sibling path
            // such as /storage/emulated/0x/a.mp4 fails the prefix test.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            // Canonical form resolves .. segments and symbolic links before the comparison.
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void iniItent() {
        // Both extras are read once: iniUI parses the URL for playback, and the title only feeds
        // the download file name.
        vedio_url = getIntent().getStringExtra("vedio_url");
        vedio_title = getIntent().getStringExtra("vedio_title");
    }
}
