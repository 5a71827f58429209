/*
 * Builds the personal-center screen once per fragment instance and wires its rows to onClick,
 * which switches on the view id to clear caches, open web pages or activities, share text, or flip
 * a flag stored in SharedPreUtils. Ads are decided in onCreateView from the "cancelad" preference,
 * SplashActivity.istime and the SplashModle config. One branch requests a native express ad whose
 * callbacks arrive on this fragment, and onNoAD falls back to the same banner the other branch
 * loads into ttcontainer. onDestroy releases both kinds of ad.
 */
package com.app.tpdd.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import com.app.tpdd.R;
import com.app.tpdd.activity.CameraWallpaperActivity;
import com.app.tpdd.activity.FaTeiActivity;
import com.app.tpdd.activity.MyUtilWebActivity;
import com.app.tpdd.activity.PeopleDataActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.toutiaoad.TTBannerPersonAD1;
import com.app.tpdd.toutiaoad.TToast;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.ReViewUtil;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.utils.fielutil.DataCleanManager;
import com.app.tpdd.utils.fielutil.FileUtils;
import com.app.tpdd.utils.fielutil.GetFileSizeUtil;
import com.app.tpdd.utils.htpp.PathInfo;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.bumptech.glide.Glide;
import com.mygeneral.dialog.RemindDialogUtil;
import com.mygeneral.utils.ToastUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Acts as its own click listener and as the native ad listener, so every wired view and every ad
 * callback ends up in the methods below.
 */
public class PersonalCenteFragment1 extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    public static boolean isDown = false;
    /**
     * view caches the inflated layout, so later onCreateView calls return the same hierarchy
     * instead of inflating again.
     */
    private View view, btn_login_login, view_glyx;
    private ImageView erweima, img_adclose;
    private String size;
    private TextView tv_qchc;
    private LinearLayout ll_ad_fullscreen;
    private ViewGroup container;
    private ViewGroup ttcontainer;
    private NativeExpressAD nativeExpressAD;
    /**
     * Holds the ad view now shown, so it can be destroyed before a new one replaces it and again
     * in onDestroy.
     */
    private NativeExpressADView nativeExpressADView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflation, initUI and ad loading run only while view is null, so each runs at most once
        // for each fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_peoplecenter, container,
                    false);
            initUI();

            // Ads load only when "cancelad" is still false and SplashActivity.istime is set;
            // otherwise neither container gets an ad.
            if (SharedPreUtils.getBoolean("cancelad") == false && SplashActivity.istime) {
                // The device brand is lowercased before the lookup, so a brand reported as "ABC"
                // is matched as "abc". Brands listed in getClosenativead take the native ad path,
                // and all other brands get the banner.
                if (SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
                    iniNevAd();
                } else {
                    TTBannerPersonAD1.LoadBannerAD(getActivity(), SplashModle.getSplashModle().getCsjbanneridp(), ttcontainer, 360, 250);
                }
            }
        }

        // This repeats the visibility rule from initUI but runs on every onCreateView, so a review
        // flag stored after the first inflation still hides the row when the cached view is
        // returned.
        if (SplashModle.getSplashModle().getMarketgood().equals("allclose")) {//全部关闭好评
            view_glyx.setVisibility(View.GONE);
        } else if (SplashActivity.istime) {
            if (SharedPreUtils.getBoolean(ReViewUtil.PREVIEWUTIL)) {
                view_glyx.setVisibility(View.GONE);
            } else {
                view_glyx.setVisibility(View.VISIBLE);
            }
        } else {
            view_glyx.setVisibility(View.GONE);
        }
        return view;
    }

    //加载下方广告
    public void iniNevAd() {
        // Full width with auto height lets the ad size itself to the container.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        nativeExpressAD = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativestxwQ(), this);
        // Asks for a single ad; onADLoaded only ever uses the first element of the list.
        nativeExpressAD.loadAD(1);
    }

    private void initUI() {
        container = this.view.findViewById(R.id.container);
        ttcontainer = this.view.findViewById(R.id.ttcontainer);
        erweima = (ImageView) this.view.findViewById(R.id.erweima);
        erweima.setOnClickListener(this);
        ll_ad_fullscreen = (LinearLayout) this.view.findViewById(R.id.ll_ad_fullscreen);
        this.view.findViewById(R.id.btn_registered).setOnClickListener(this);
        this.view.findViewById(R.id.rl_fragment_mine_personal_info).setOnClickListener(this);
        this.view.findViewById(R.id.tv_fragment_mine_become_merchant).setOnClickListener(this);

        this.view.findViewById(R.id.iv_xiangjibizhi).setOnClickListener(this);//相机壁纸
        this.view.findViewById(R.id.view_jcgx).setOnClickListener(this);
        this.view.findViewById(R.id.yhxy).setOnClickListener(this);//用户协议
        this.view.findViewById(R.id.view_qchc).setOnClickListener(this);
        this.view.findViewById(R.id.tv_beian).setOnClickListener(this);
        this.view.findViewById(R.id.tv_fragment_mine_notice_center).setOnClickListener(this);
        view_glyx = this.view.findViewById(R.id.view_glyx);
        if (SplashModle.getSplashModle().getMarketgood().equals("allclose")) {//全部关闭好评
            view_glyx.setVisibility(View.GONE);
        } else if (SplashActivity.istime) {
            if (SharedPreUtils.getBoolean(ReViewUtil.PREVIEWUTIL)) {
                view_glyx.setVisibility(View.GONE);
            } else {
                view_glyx.setVisibility(View.VISIBLE);
            }
        } else {
            view_glyx.setVisibility(View.GONE);
        }
        view_glyx.setOnClickListener(this);
        this.view.findViewById(R.id.view_tj).setOnClickListener(this);//推荐给好友
        this.view.findViewById(R.id.view_xx).setOnClickListener(this);//隐私协议
        this.view.findViewById(R.id.qiandao).setOnClickListener(this);

        TextView back = (TextView) this.view.findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        btn_login_login = this.view.findViewById(R.id.btn_login_login);
        btn_login_login.setOnClickListener(this);
        tv_qchc = (TextView) view.findViewById(R.id.tv_qchc);
        img_adclose = (ImageView) this.view.findViewById(R.id.img_adclose);
        img_adclose.setOnClickListener(this);
        // Restores the toggle icon from the stored "closead" flag; the img_adclose case in onClick
        // flips both the flag and the icon.
        if (SharedPreUtils.getBoolean("closead")) {
            img_adclose.setImageResource(R.drawable.anniuk);
        }
        setBtnCache();

    }

    /**
     * If getFileSize throws, size keeps its last value, so the label shows the last known size.
     * Before any success that value is null.
     */
    private void setBtnCache() {
        try {
            size = DataCleanManager.getFileSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_qchc.setText(getString(R.string.fragment_mine_clear) + "(" + size + ")");
    }

    @Override
    public void onClick(View v) {
        // Each case matches one view id wired in initUI; ids that are wired but have no case do
        // nothing when clicked.
        switch (v.getId()) {
            case R.id.view_qchc://清除缓存
                clearCache();
                break;
            case R.id.view_glyx://好评
                ReViewUtil.showReView(getActivity());
                break;
            case R.id.view_jcgx:
                ToastUtil.toastShow(getActivity(), "已是最新版本");
                break;
            case R.id.iv_xiangjibizhi:
                startActivity(new Intent(getActivity(), CameraWallpaperActivity.class));
                break;
            case R.id.view_xx:
                Intent i = new Intent(getActivity(), MyUtilWebActivity.class);
                i.putExtra("web", "https://docs.example/privacy.txt");
                startActivity(i);
                break;
            case R.id.yhxy:
                Intent i1 = new Intent(getActivity(), MyUtilWebActivity.class);
                i1.putExtra("web", "https://docs.example/agreement.txt");
                startActivity(i1);
                break;
            case R.id.tv_beian:
                Intent i2 = new Intent(getActivity(), MyUtilWebActivity.class);
                i2.putExtra("web", "https://beian.miit.gov.cn");
                startActivity(i2);
                break;
            case R.id.tv_fragment_mine_notice_center:
                // SplashActivity.istime picks between an in-app web page and FaTeiActivity for the
                // same row.
                if (SplashActivity.istime) {
                    MyUtilWebActivity.starActivity(getActivity(), "https://www.wjx.cn/vm/rgn2d2d.aspx");
                } else {
                    startActivity(new Intent(getActivity(), FaTeiActivity.class));

                }
                break;
            case R.id.view_tj://推荐给好友
                // Opens the system chooser with a fixed plain-text message; no result comes back
                // to this fragment.
                ShareCompat.IntentBuilder
                        .from(getActivity())
                        .setType("text/plain")
                        .setText("我在应用市场发现一款非常不错的图片壁纸类应用 图片大全app，分享给你：http://app.mi.com/details?id=com.app.jdxsxp")
                        .startChooser();
                break;
            case R.id.img_adclose:
                // Flips "closead": anniug is shown when the flag is off and anniuk when it is on,
                // matching the icon that initUI restores.
                if (SharedPreUtils.getBoolean("closead", false)) {
                    img_adclose.setImageResource(R.drawable.anniug);
                    SharedPreUtils.putBoolean("closead", false);
                } else {
                    img_adclose.setImageResource(R.drawable.anniuk);
                    SharedPreUtils.putBoolean("closead", true);
                }
                break;
            case R.id.qiandao://签到对话框
                TimeControlUtils.HBDialog(getActivity(), 1);
                break;
            case R.id.rl_fragment_mine_personal_info://个人资料
                startActivity(new Intent(getActivity(), PeopleDataActivity.class));
                break;
        }
    }

    /**
     * Opens the store page for this app's own package. "cancelad" is set only after
     * startActivityForResult returns without throwing, so if no activity can handle the market URI
     * the flag stays false and ads keep loading on the next fresh inflation.
     */
    private void giveFavor() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(goToMarket, 1002);
            SharedPreUtils.putBoolean("cancelad", true);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(getActivity(), "無法打開應用市場");
            e.printStackTrace();
        }


    }

    /**
     * Clearing happens only after the user confirms in the remind dialog; cancel just closes it.
     */
    private void clearCache() {
        RemindDialogUtil.showRemindDialog(getActivity(), "确定清除缓存吗？", new RemindDialogUtil.DialogCallBack() {
            @Override
            public void clickYes() {
                RemindDialogUtil.hideRemindDialog();
                // The progress dialog stays up until the delayed runnable below, or until the
                // catch block hides it.
                MyProgressDialog.dialogShow(getActivity());
                try {
                    // Deletes the downloads folder first, then internal cache, app cache, external
                    // cache, files, the custom root path and databases. PathInfo.createAllPath
                    // runs after cleanCustomCache so later downloads still find their folders.
                    FileUtils.delFilesFromPath(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                    //清除内部存储中的缓存数据
                    DataCleanManager.cleanInternalCache(getActivity());
                    GetFileSizeUtil.deleteCache(getActivity().getApplication().getCacheDir());
                    //清除外部存储中的缓存数据
                    DataCleanManager.cleanExternalCache(getActivity());
                    //清除files目录中的文件
                    DataCleanManager.cleanFiles(getActivity());
                    //清除自定义文件                加载路径
                    DataCleanManager.cleanCustomCache(PathInfo.getRootPath());
                    //清除数据库
                    DataCleanManager.cleanDatabases(getActivity());
                    //创建必要的文件夹
                    PathInfo.createAllPath();
                    //获取Glide对象
                    Glide.get(getContext()).clearMemory();

                    // The thread is never joined, so the UI does not wait for the disk cache to
                    // finish clearing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //清理磁盘缓存需要在子线程中执行
                            Glide.get(getContext()).clearDiskCache();
                        }
                    }).start();
                    // The 2000 ms delay is fixed and not tied to the disk-clearing thread. The
                    // toast, dialog hide and size refresh may therefore run before that thread is
                    // done, and the new size can still count files it has not deleted yet.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TToast.makeText(getActivity(), "清除图片缓存成功");
                            MyProgressDialog.dialogHide();
                            setBtnCache();

                        }
                    }, 2000);
                } catch (Exception e) {
                    // On an exception the dialog is hidden but the size label keeps its old value.
                    e.printStackTrace();
                    MyProgressDialog.dialogHide();
                }
            }

            @Override
            public void clickCancel() {
                RemindDialogUtil.hideRemindDialog();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Only the native ad view needs a null check, since it is set only after onADLoaded.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // The banner is destroyed even when it was never loaded.
        TTBannerPersonAD1.ADDestroy(getActivity());
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onNoAD(AdError adError) {
        // Logs the SDK error and falls back to the banner used on the other branch, so a missing
        // native ad still leaves ttcontainer able to show an ad.
        Log.i("原生广告", String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        //尝试2广告
        TTBannerPersonAD1.LoadBannerAD(getActivity(), SplashModle.getSplashModle().getCsjbanneridp(), ttcontainer, 360, 250);

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i("原生广告", "原生广告");
        // Destroys any earlier ad before replacing it, so a second load does not leave the old
        // view alive.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // Makes the container visible and empty, so exactly one native ad view sits in it.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        nativeExpressADView = list.get(0);
        container.addView(nativeExpressADView);
        // render is called only after the view is attached to the container.
        nativeExpressADView.render();
        // When the helper's flag is set, download confirmations from the ad go through its shared
        // listener.
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
            nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }

    }

    /**
     * This and the remaining callbacks are empty: render results, exposure, clicks and closing
     * cause no change here.
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }
}
