/*
 * Full-screen viewer for one image URL passed in the picurl extra. Glide loads the image as a
 * bitmap, a copy clamped to the screen size is shown in a zoomable view, and Glide's bitmap is
 * kept for the wallpaper action. A tap closes the screen; a long press opens a bottom popup to
 * download the file, set the kept bitmap as wallpaper, or cancel, with the window dimmed while the
 * popup is up. A hint Snackbar appears until its action is tapped, and a banner ad is loaded when
 * SplashActivity.istime is set and cancelad is false, falling back to TTBannerAD when none comes.
 */
package com.app.tpdd.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andy6804tw.zoomimageviewlibrary.ZoomImageView;
import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.toutiaoad.TTBannerAD;
import com.app.tpdd.toutiaoad.TToast;
import com.app.tpdd.utils.DownloadManagerUtil;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.io.IOException;

/**
 * The class implements onDismiss itself, so each popup it opens returns the window to full opacity
 * when it closes.
 */
public class PicActivity extends AdBaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    ViewGroup bannerContainer;
    private PopupWindow popupWindow;
    private String picURL;
    private ZoomImageView img;
    UnifiedBannerView bv;
    /**
     * The bitmap Glide delivered; it stays null until the load succeeds, which the wallpaper
     * action checks.
     */
    private Bitmap mBitmap;
    private int navigationHeight;
    private ProgressBar mProgressBar;

    /**
     * Does nothing for a null context or URL. The URL travels under the picurl extra that onCreate
     * reads.
     */
    public static void StartActivity(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(context, PicActivity.class);
        intent.putExtra("picurl", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        picURL = getIntent().getStringExtra("picurl");
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        bannerContainer = (ViewGroup) this.findViewById(R.id.container);
        img = (ZoomImageView) findViewById(R.id.pic_img);
        // The hint shows on every open until its action stores Snackbar=true; only tapping that
        // action stores the flag.
        if (!SharedPreUtils.getBoolean("Snackbar")) {
            try {
                Snackbar.make(img, "长按选择", Snackbar.LENGTH_INDEFINITE)
                        .setAction("知道了,不再提示", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SharedPreUtils.putBoolean("Snackbar", true);
                            }
                        }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LoaderNetn(PicActivity.this, picURL, img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openPopupWindow(v);
                // Consumed, so lifting the finger does not also tap the picture closed.
                return true;
            }
        });
        // Ads load only when the splash flag istime is set and the cancelad preference is false.
        if (SplashActivity.istime && !SharedPreUtils.getBoolean("cancelad")) {
            getBanner().loadAD();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner view, if one was created, before the activity goes away.
        if (bv != null) {
            bv.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void LoaderNetn(Context mContext, String URL, ImageView ivPic) {
        if (mContext == null) {
            return;
        }
        // mContext is only null-checked; the Glide request itself is bound to this activity.
        Glide.with(this).asBitmap().load(URL).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide's default; the progress bar
                // stays visible because only onResourceReady hides it.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    int widthPixels = getResources().getDisplayMetrics().widthPixels;
                    int heightPixels = getResources().getDisplayMetrics().heightPixels;
                    // Each side is clamped to the screen independently, so the aspect ratio can
                    // change. For example, a 2000x1000 image on a 1080x2340 screen becomes
                    // 1080x1000.
                    int width = Math.min(resource.getWidth(), widthPixels);
                    int height = Math.min(resource.getHeight(),heightPixels);

                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(resource, width, height, true);
                    // The unclamped bitmap is kept for the wallpaper action; the clamped copy is
                    // used only for display.
                    mBitmap = resource;
                    img.setImageBitmap(scaleBitmap);
                    mProgressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets Glide still deliver the resource to the ivPic target as
                // usual.
                return false;
            }
        }).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(ivPic);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pick_phone:
                // The extension is chosen from the URL: any URL containing gif anywhere, in any
                // case, is saved as gif, else as jpg. For example, a.GIF?x=1 gives gif.
                if (picURL.toLowerCase().contains("gif")) {
                    DownloadManagerUtil.DownloadManager(PicActivity.this, Environment.DIRECTORY_PICTURES, picURL, "gif");
                } else {
                    DownloadManagerUtil.DownloadManager(PicActivity.this, Environment.DIRECTORY_PICTURES, picURL, "jpg");
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_pick_zone:
                try {
                    // Before the load finishes, mBitmap is null; the toast is shown and the early
                    // return leaves the popup open.
                    if (mBitmap == null) {
                        TToast.makeText(PicActivity.this, "正在加载图片资源 请稍后重试~");
                        return;
                    }
                    WallpaperManager wpm = WallpaperManager.getInstance(PicActivity.this);
                    // A copy made with createBitmap is handed to the WallpaperManager. Both catch
                    // blocks show the same failure toast.
                    wpm.setBitmap(Bitmap.createBitmap(mBitmap));
                    TToast.makeText(PicActivity.this, "设置壁纸成功");
                } catch (IOException e) {
                    TToast.makeText(PicActivity.this, "设置壁纸异常");
                    e.printStackTrace();
                } catch (Exception e) {
                    TToast.makeText(PicActivity.this, "设置壁纸异常");
                    e.printStackTrace();
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private void setOnPopupViewClick(View popupView) {
        TextView tv_phone = (TextView) popupView.findViewById(R.id.tv_pick_phone);
        TextView tv_zone = (TextView) popupView.findViewById(R.id.tv_pick_zone);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        tv_phone.setOnClickListener(this);
        tv_zone.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    private void openPopupWindow(View view) {
        // Repeated long presses are ignored while a popup is showing; otherwise a fresh popup is
        // inflated each time.
        if (popupWindow != null && popupWindow.isShowing()) return;
        View popupView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, outside touches and the Back key dismiss the popup, which calls
        // onDismiss.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, navigationHeight);
        popupWindow.setOnDismissListener(this);
        setOnPopupViewClick(popupView);
        // Dimmed to half opacity; onDismiss sets it back to 1.
        setBackgroundAlpha(0.5f);
    }


    /**
     * Full screen width, with height equal to width / 6.4, rounded. A 1080-px-wide screen gives
     * 1080 x 169 (168.75 rounded).
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / (640f / 100)));
    }


    /**
     * Any previous banner is removed and destroyed before a new one is created, so at most one is
     * attached.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        String bannerid = SplashModle.getSplashModle().getBannerid();
        bv = new UnifiedBannerView(this, bannerid, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // When no ad is returned, falls back to TTBannerAD with the csj banner id, in the
                // same container, passing 450 and 70 through.
                TTBannerAD.LoadBannerAD(PicActivity.this,SplashModle.getSplashModle().getCsjbannerid(),bannerContainer,450,70);
            }

            @Override
            public void onADReceive() {
                // The custom download-confirm listener is attached only when the helper's flag
                // enables it.
                if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    bv.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                //广告关闭后banner动态设为GONE
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }
        });
        // The banner is attached with its computed size before onCreate calls loadAD on the
        // returned view.
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }
}
