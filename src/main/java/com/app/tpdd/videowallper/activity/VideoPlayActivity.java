/*
 * Plays one wallpaper video in a loop and shows its tags and author. One of four static starters
 * copies the chosen list entry's movie URL, tags, avatar and author id into extras. onCreate reads
 * them through iniItent and splits the tags into tagList, then iniui builds the views; both the
 * tag grid adapter and its click handler index tagList. The SplashActivity.istime flag gates the
 * tag grid, the GIF entry, the download-button rating prompt and the one-time dialog in onCreate.
 * The preference keys "hbdialg", FIRST and DOWN persist across launches, so those prompts show a
 * limited number of times.
 */
package com.app.tpdd.videowallper.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.tpdd.R;
import com.app.tpdd.activity.MyUtilWebActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.VideoWallpaper;
import com.app.tpdd.videowallper.model.AuthorModel;
import com.app.tpdd.videowallper.model.VideoSearchModel1;
import com.app.tpdd.videowallper.model.VideoWpFLMode;
import com.app.tpdd.videowallper.model.VideoZuiXinModel;
import com.mygeneral.utils.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class VideoPlayActivity extends AdBaseActivity implements View.OnClickListener {
    private VideoView mVideoView;
    private Button btn_down;
    private String url;
    private ProgressBar mProgressbar;
    private List<String> tagList;
    private myAdapter myAdapter;
    private File mFile1;
    private TextView tvSpeed1;
    private VideoWallpaper mVideoWallpaper;
    private ImageView img_icon;
    private String tags, icon, uid;
    /**
     * Preference key that is set to true once the market page has opened. While it is true, the
     * download button no longer prompts for a rating.
     */
    public static String DOWN = "down";
    /**
     * Preference key that stays true until the download button is first tapped (iniLunach also
     * clears it). It is read with a default of true.
     */
    public static String FIRST = "first";
    private long lastLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);

        // Must run first, because the tag parsing below and iniui read the fields it fills.
        iniItent();
        // Expects tags wrapped in one character at each end: "[a, b]" becomes "a, b", which splits
        // to ["a", " b"]. A value shorter than 2 characters throws
        // StringIndexOutOfBoundsException. "null" (a video without tags) gives one blank tag,
        // which is hidden. Arrays.asList gives a fixed-size list.
        String substring = "null".equals(tags) ? "" : tags.substring(1, tags.length() - 1);
        tagList = Arrays.asList(substring.split(","));
        mVideoWallpaper = new VideoWallpaper();
        tvSpeed1 = (TextView) findViewById(R.id.tv_speed1);
        // Makes the status bar translucent so the layout draws beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        iniui();
        // The flag is set even when istime is false. So the dialog appears at most once until
        // preferences are cleared, and never if the first visit happens while istime is false.
        if (!SharedPreUtils.getBoolean("hbdialg", false)) {
            if (SplashActivity.istime) {
                TimeControlUtils.HBDialog(this, 2);
            }
            SharedPreUtils.putBoolean("hbdialg", true);
        }
    }

    private void iniItent() {
        url = getIntent().getStringExtra("url");
        tags = getIntent().getStringExtra("Tags");
        icon = getIntent().getStringExtra("Icon");
        uid = getIntent().getStringExtra("Uid");
    }

    /**
     * The four starters differ only in the list element type. Wrapping values with "" + turns a
     * null into the text "null", which onCreate tests for on the tags. url is passed as is and may
     * stay null.
     */
    public static void startActivity(Context mContext, int position, List<VideoWpFLMode.DataBean.ListBean> list) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("url", list.get(position).getMovUrl());
        intent.putExtra("Tags", "" + list.get(position).getTags());
        intent.putExtra("Icon", "" + list.get(position).getAuthorAvatar());
        intent.putExtra("Uid", "" + list.get(position).getAuthorId());
        mContext.startActivity(intent);
    }

    public static void startActivity1(Context mContext, int position, List<VideoZuiXinModel.DataBean.ListBean> list) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("url", list.get(position).getMovUrl());
        intent.putExtra("Tags", "" + list.get(position).getTags());
        intent.putExtra("Icon", "" + list.get(position).getAuthorAvatar());
        intent.putExtra("Uid", "" + list.get(position).getAuthorId());
        mContext.startActivity(intent);
    }

    public static void startActivity2(Context mContext, int position, List<VideoSearchModel1.DataBean.ListBean> list) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("url", list.get(position).getMovUrl());
        intent.putExtra("Tags", "" + list.get(position).getTags());
        intent.putExtra("Icon", "" + list.get(position).getAuthorAvatar());
        intent.putExtra("Uid", "" + list.get(position).getAuthorId());
        mContext.startActivity(intent);
    }

    public static void startActivity3(Context mContext, int position, List<AuthorModel.DataBean.ImagesBean.ListBean> list) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("url", list.get(position).getMovUrl());
        intent.putExtra("Tags", "" + list.get(position).getTags());
        intent.putExtra("Icon", "" + list.get(position).getAuthorAvatar());
        intent.putExtra("Uid", "" + list.get(position).getAuthorId());
        mContext.startActivity(intent);
    }

    private void iniui() {
        btn_down = (Button) findViewById(R.id.btn_down);
        //首次点击只记录,之后尚未好评时弹出好评框
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing at all while istime is false or once DOWN is true. Because
                // FIRST is also cleared by iniLunach, the very first tap can already show the
                // dialog if that ran earlier.
                if (SplashActivity.istime && !SharedPreUtils.getBoolean(DOWN)) {
                    if (SharedPreUtils.getBoolean(FIRST, true)) {
                        SharedPreUtils.putBoolean(FIRST, false);
                    } else {
                        showRatingDialog();
                    }
                }

            }
        });

        mVideoView = (VideoView) findViewById(R.id.video_view);
        mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
        mVideoView.setVideoURI(Uri.parse(url));
        // VideoView prepares the URI asynchronously. Calling start now makes playback begin as
        // soon as the video is ready.
        mVideoView.start();
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
//            不停播放
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After completion the player sits at the end, and start() plays again from the
                // beginning.
                mVideoView.start();
            }
        });
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the video closes the screen.
                finish();
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        GridView mGrideView = (GridView) findViewById(R.id.grideview);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        img_icon.setOnClickListener(this);
        // Loads the author avatar as a circle. icon may be the text "null" when the entry had no
        // avatar.
        ImageLoader.LoaderCircleNetHead(this, icon, img_icon);
        myAdapter = new myAdapter();
        // The grid is shown only when istime is true, and its click handler checks the flag again.
        if (SplashActivity.istime)
            mGrideView.setVisibility(View.VISIBLE);
        else
            mGrideView.setVisibility(View.GONE);
        mGrideView.setAdapter(myAdapter);
        mGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SplashActivity.istime) {
                    Intent intent = new Intent(VideoPlayActivity.this, SearchTagDetaiActivity.class);
                    // Grid positions equal tagList indices because getCount returns
                    // tagList.size(). The tag is sent as split, so the second tag of "a, b"
                    // arrives as " b", with its space.
                    intent.putExtra("tag", "" + tagList.get(position));
                    startActivity(intent);
                }
            }
        });
        View view_g = findViewById(R.id.GifImageView);
        // The view is only switched to visible here. When istime is false it keeps whatever
        // visibility the layout gives it, and the click listener below is attached either way.
        if (SplashActivity.istime)
            view_g.setVisibility(View.VISIBLE);
        view_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayActivity.this, MyUtilWebActivity.class);
                intent.putExtra("web", "https://interaction.clotfun.online/gameHtml?appkey=YOUR_APP_KEY&adSpaceKey=YOUR_AD_SPACE_KEY&from=H5&1=1");
                startActivity(intent);
            }
        });
    }

    //首次调用时清除首次标记
    private void iniLunach() {
        if (SharedPreUtils.getBoolean(FIRST, true)) {
            SharedPreUtils.putBoolean(FIRST, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_icon:
                Intent mIntent1 = new Intent(this, AuthorDetaiActivity.class);
                mIntent1.putExtra("uid", uid);
                startActivity(mIntent1);
                break;
        }
    }

    private void giveFavor() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 1002);
            // Reached only when startActivityForResult did not throw. With no app for market:
            // links, the flag stays false and the dialog reappears on later taps.
            SharedPreUtils.putBoolean(DOWN, true);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(this, "無法打開應用市場");
            e.printStackTrace();
        }
    }

    //请给我们一个五星好评    弹出提示好评框
    private void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("好评一下")
                .setMessage("亲爱的~先在在市场给我们一个五星好评好么,再体验功能~")
                .setPositiveButton("马上好评", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        giveFavor();
                    }
                })
                .setNegativeButton("取消", null);
        AlertDialog b = builder.create();
        // Back presses and outside taps do not dismiss it; only a button does.
        b.setCancelable(false);
        b.show();
        // getButton is called after show() because the dialog creates its buttons when it is first
        // shown.
        b.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        b.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        b.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
    }

    //Tags显示适配器
    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Blank tags are hidden rather than removed, so grid positions stay aligned with
            // tagList for the click handler.
            return tagList.size();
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
            View view = getLayoutInflater().inflate(R.layout.tag_item, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            String s = tagList.get(position);
            // Removes every space, so " b" shows as "#b#". A blank entry, such as the one left
            // from "null" tags, hides its text view.
            String replace = s.replace(" ", "");
            if (replace.isEmpty()) {
                title.setVisibility(View.GONE);
            } else {
                title.setText("#" + replace + "#");
            }
            return view;
        }
    }

    @Override
    protected void onPause() {
        // Pauses before the superclass call so playback stops as the screen leaves the foreground.
        mVideoView.pause();
        super.onPause();
    }


    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, at which point iniui has already called start.
        mVideoView.start();
        super.onResume();
    }

    public void btnBack(View view) {
        finish();
    }
}
