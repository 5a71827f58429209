/*
 * Full-screen pager for a list of image URLs, driven entirely by a PictureConfig read from the
 * launching intent. onCreate fills the pager through the inner ImageAdapter, opens it at the
 * configured index and keeps the page indicator in step through a page-change listener. The list
 * and pager fields are shared by the adapter, the indicator and the download button, which acts on
 * whichever page is showing. Downloads are handed to the system DownloadManager, so the activity
 * only queues them and reports through a toast.
 */
package com.app.tpdd.pictureview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 左右滑动查看一组大图: 从 PictureConfig 的下标开始, 可显示 "第几张/共几张", 可把当前图片下载到以
 * downloadPath 命名的文件夹 (Pictures/downloadPath).
 */
public class ImagePagerActivity extends AppCompatActivity {

    /**
     * Set once in onCreate from the intent extra; every later read of position, flags, placeholder
     * and download folder goes through it.
     */
    private PictureConfig config;
    private ArrayList<String> list;
    private ViewPager pager;
    private TextView indicator;

    /**
     * Puts the config in the intent as a Serializable extra, so the new activity receives its own
     * deserialized copy rather than the caller's object.
     */
    public static void startActivity(Activity activity, PictureConfig config) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra(PictureConfig.EXTRA_CONFIG, config);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_pager);
        config = (PictureConfig) getIntent().getSerializableExtra(PictureConfig.EXTRA_CONFIG);
        // A config without a list becomes an empty list, so the adapter reports zero pages instead
        // of dereferencing null.
        list = config.getList() == null ? new ArrayList<String>() : config.getList();
        pager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        View down = findViewById(R.id.btn_down);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        // ViewPager clamps the index to the page range and reports no selection when the index
        // equals the current page, so the indicator is set directly from getCurrentItem; with 3
        // images and position 5 the pager opens on index 2 and shows 3/3.
        pager.setCurrentItem(config.getPosition());
        showNumber(pager.getCurrentItem());
        indicator.setVisibility(config.isShowNumber() ? View.VISIBLE : View.GONE);
        down.setVisibility(config.isNeedDownload() ? View.VISIBLE : View.GONE);
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the pager's index at click time, so the saved file is the image visible
                // now, not the one at the starting position.
                download(list.get(pager.getCurrentItem()));
            }
        });
    }

    /**
     * The indicator is one-based: index 0 of 5 images shows 1/5.
     */
    private void showNumber(int position) {
        indicator.setText((position + 1) + "/" + list.size());
    }

    /**
     * 用系统下载器下载到 Pictures/<downloadPath>/ 下
     */
    private void download(String url) {
        try {
            // The extension comes from the URL text only: any URL containing .gif in any letter
            // case is saved as .gif, every other one as .jpg.
            String ext = url.toLowerCase().contains(".gif") ? ".gif" : ".jpg";
            // A millisecond timestamp keeps file names distinct across separate taps.
            String name = System.currentTimeMillis() + ext;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Target is Pictures/<downloadPath>/<timestamp><ext> on shared storage; a null
            // downloadPath becomes the literal folder name null through string concatenation.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, config.getDownloadPath() + "/" + name);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns once the request is queued; the transfer and its completion
            // notification are run by the system, so the toast only confirms the start.
            manager.enqueue(request);
            Toast.makeText(this, "开始下载,保存在 " + Environment.DIRECTORY_PICTURES + "/" + config.getDownloadPath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each page is a fresh ImageView that serves both as the page view and as the key object the
     * pager hands back.
     */
    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping any image closes the whole viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // The same resource serves as the placeholder while loading and as the error image on
            // failure.
            Glide.with(ImagePagerActivity.this).load(list.get(position))
                    .placeholder(config.getResId())
                    .error(config.getResId())
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, which is what the pager passes back as
            // object.
            container.removeView((View) object);
        }
    }
}
