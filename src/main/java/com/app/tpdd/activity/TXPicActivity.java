/*
 * Displays one image, whose URL comes from the "picurl" intent extra, and lets the user act on it.
 * Tapping the image closes the screen. A long press opens a dialog to save the image or set it as
 * the wallpaper. Glide decodes the image as a Bitmap, and its listener stores the full-size result
 * in mBitmap, which both dialog actions read. Until that load finishes mBitmap is null: the
 * wallpaper action checks this and does nothing, and the save action passes the null to ImageUtil
 * unchanged.
 */
package com.app.tpdd.activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.pictureview.ImageUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

public class TXPicActivity extends AdBaseActivity implements View.OnClickListener {

    private ImageView img;
    private ProgressBar mProgressBar;
    private String uid;
    private String icon;
    private String picURL;
    /**
     * Full-resolution decoded image, written only by the Glide listener; the screen shows a scaled
     * copy of it.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txpic);
        // The URL is kept in a field because the save action also passes it to ImageUtil.
        picURL = getIntent().getStringExtra("picurl");
        img = findViewById(R.id.pic_img);
        mProgressBar = findViewById(R.id.progress);
        LoaderNetn(this, picURL, img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXPicActivity.this.finish();
            }
        });
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TXPicActivity.this);
                builder.setMessage(R.string.chose_dialog);
                // The cancel button has no action of its own; pressing any AlertDialog button
                // dismisses the dialog.
                builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                builder.setNeutralButton(R.string.dialog_save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ImageUtil.saveImage(TXPicActivity.this, picURL, mBitmap);
                    }
                });
                builder.setPositiveButton(R.string.dialog_setwap, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // the image may not have finished loading yet
                        if (mBitmap == null) {
                            return;
                        }
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(TXPicActivity.this);
                        Bitmap bitmap = Bitmap.createBitmap(mBitmap);
                        try {
                            // A failure here is only logged, so the user gets no feedback.
                            wallpaperManager.setBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                // getButton returns null until the dialog has been shown, so the colours must be
                // set after show().
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
                alert.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
                // Consumed, so lifting the finger does not also tap the screen closed.
                return true;
            }
        });
    }

    /**
     * Loads imagrPath into imageView as a Bitmap, with disk caching and fit-center, and hides the
     * progress bar once the image arrives. The listener also scales the bitmap down to the screen,
     * shows that on img, and keeps the unscaled one in mBitmap for the dialog actions. On failure
     * nothing is stored and the progress bar stays visible. A null context makes it return before
     * any request.
     */
    public void LoaderNetn(Context mContext, String imagrPath, ImageView imageView) {
        if (mContext == null) {
            return;
        }
        Glide.with(mContext)
                .asBitmap()
                .load(imagrPath)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e,
                                                Object model,
                                                Target<Bitmap> target,
                                                boolean isFirstResource) {
                        // Returning false lets Glide run its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model,
                                                   Target<Bitmap> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        try {
                            final int setWidth = TXPicActivity.this.getResources().getDisplayMetrics().widthPixels;
                            final int setHeight = TXPicActivity.this.getResources().getDisplayMetrics().heightPixels;
                            // Each dimension is clamped separately to the screen, so the aspect
                            // ratio can change: a 2000x3000 image on a 1080x1920 screen becomes
                            // 1080x1920, while a 500x800 image keeps its size.
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, setWidth > bitmap.getWidth() ? bitmap.getWidth() : setWidth,
                                    setHeight > bitmap.getHeight() ? bitmap.getHeight() : setHeight, true);
                            mBitmap = bitmap;
                            img.setImageBitmap(scaled);
                            mProgressBar.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Returning false lets Glide also hand the bitmap to its target, which
                        // here is the same ImageView set just above.
                        return false;
                    }
                }).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(imageView);
    }

    private void iniUI() {

    }

    @Override
    public void onClick(View v) {

    }
}
