/*
 * Exercises the personal tab fragment and the settings, notice, profile and camera-wallpaper
 * screens under Robolectric against the stub server. setUp starts the server, initialises
 * preferences and clears istime. tearDown puts back static state that tests change: istime,
 * SplashModle's market flag and UserInfo's user. tab() builds a fresh fragment in a new
 * AppCompatActivity and stores that activity in host, which clickRow reads, so host only means
 * something after tab(). waitFor gives background answers time and returns quietly on timeout,
 * leaving the failure to the assertion that follows.
 */
package com.app.tpdd.me;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.tpdd.R;
import com.app.tpdd.activity.CameraWallpaperActivity;
import com.app.tpdd.activity.CameraWallpaperService;
import com.app.tpdd.activity.FaTeiActivity;
import com.app.tpdd.activity.GuanyuActivity;
import com.app.tpdd.activity.MyUtilWebActivity;
import com.app.tpdd.activity.PeopleDataActivity;
import com.app.tpdd.activity.SettingActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.XXActivity;
import com.app.tpdd.activity.XXActivity1;
import com.app.tpdd.beans.UserInfo;
import com.app.tpdd.fragment.PersonalCenteFragment1;
import com.app.tpdd.modle.SplashModle;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.ReViewUtil;
import com.app.tpdd.utils.htpp.PathInfo;
import com.app.tpdd.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import stubserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab, settings, notices and profile, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * The application context, taken in setUp; used to create cache files, grant permissions and
     * find popup windows.
     */
    private Application app;
    /**
     * Set by every tab() call; clickRow and the profile-row test read it for the next started
     * intent.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        SharedPreUtils.init(app);
        SplashActivity.istime = false;
    }

    @After
    public void tearDown() {
        SplashActivity.istime = false;
        // The market flag is shared static state that the rating test sets to "open"; this resets
        // it for later tests.
        SplashModle.getSplashModle().setMarketgood("allclose");
        // Clears the logged-in user that the profile tests install, so a screen that requires a
        // user sees none in the next test.
        UserInfo.getUserInfo().setUser(null, null, null, null, null, null, null, 0, 0);
    }

    private View tab() {
        // A new host per call, so each tab starts with no leftover popups or started intents.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PersonalCenteFragment1 f = new PersonalCenteFragment1();
        // commitNow runs the fragment's lifecycle synchronously, so f.getView() is non-null on
        // return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    private Intent clickRow(int id) {
        // Builds a new tab for each row; the intent is then read from that tab's own host.
        tab().findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeps before idling so that request threads have time to post their answers. The limit
        // is about 200 × 50 ms = 10 s, and nothing fails on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static File cacheFile(File dir, int bytes) throws Exception {
        // Always the same name, so a later call in the same directory overwrites the earlier file
        // instead of adding to it.
        File f = new File(dir, "cached.bin");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Zero bytes of the given length. 2 * 1024 * 1024 = 2,097,152 bytes shows as "2.0MB"
            // in the labels.
            out.write(new byte[bytes]);
        }
        return f;
    }

    private static void answer(int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Confirms the latest dialog is the clear-cache prompt before pressing a button, so a
        // different dialog fails here.
        assertEquals("确定清除缓存吗？", shadowOf(d).getMessage().toString());
        d.getButton(button).performClick();
        // Idles so the button's handler and anything it posts run before the caller checks files.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearCacheYesClearsAndToasts() throws Exception {
        // Written before tab() builds the fragment, so the label computed there includes the 2 MiB
        // file.
        File f = cacheFile(app.getCacheDir(), 2 * 1024 * 1024);
        View v = tab();
        TextView label = v.findViewById(R.id.tv_qchc);
        assertEquals("清除缓存(2.0MB)", label.getText().toString());
        v.findViewById(R.id.view_qchc).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(f.exists());
        // The toast and the refreshed label are checked only after 2.1 s of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("清除图片缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("清除缓存(0.0MB)", label.getText().toString());
    }

    @Test
    public void clearCacheCancelLeavesFiles() throws Exception {
        View v = tab();
        // Written after the tab is built, so only the file's survival matters here, not the label.
        File f = cacheFile(app.getCacheDir(), 10);
        v.findViewById(R.id.view_qchc).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(f.exists());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void ratingWithoutStarAsksForOne() {
        // The rating row is checked with istime set, the market flag "open" and mfrom false; under
        // these settings it is visible.
        SplashActivity.istime = true;
        SplashModle.getSplashModle().setMarketgood("open");
        ReViewUtil.mfrom = false;
        View glyx = tab().findViewById(R.id.view_glyx);
        assertEquals(View.VISIBLE, glyx.getVisibility());
        glyx.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Submitting without a star gives a toast, and the dialog stays open.
        d.findViewById(R.id.btn_px).performClick();
        assertEquals("您还未点击上面星星给我们评分哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }

    @Test
    public void checkUpdateToasts() {
        tab().findViewById(R.id.view_jcgx).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyRowOpensWebPage() {
        // The privacy row opens MyUtilWebActivity with the page address in the "web" extra.
        Intent i = clickRow(R.id.view_xx);
        assertEquals(MyUtilWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://docs.example/privacy.txt", i.getStringExtra("web"));
    }

    @Test
    public void noticeCentreOpensQuestionnaireWhenOpen() {
        // With istime true, the notice centre opens a web page; the next test covers false.
        SplashActivity.istime = true;
        Intent i = clickRow(R.id.tv_fragment_mine_notice_center);
        assertEquals(MyUtilWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://www.wjx.cn/vm/rgn2d2d.aspx", i.getStringExtra("web"));
    }

    @Test
    public void noticeCentreOpensFaTeiWithNoticesHiddenOtherwise() {
        // With istime false, the notice centre opens FaTeiActivity. That screen hides its list and
        // shows the empty view instead.
        Intent i = clickRow(R.id.tv_fragment_mine_notice_center);
        assertEquals(FaTeiActivity.class.getName(), i.getComponent().getClassName());
        FaTeiActivity a = Robolectric.buildActivity(FaTeiActivity.class, i).setup().get();
        assertEquals("应用公告", ((TextView) a.findViewById(R.id.tool_bar_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.listview).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.zwxx).getVisibility());
    }

    @Test
    public void cameraWallpaperOpensLiveWallpaperChooser() {
        Intent i = clickRow(R.id.iv_xiangjibizhi);
        assertEquals(CameraWallpaperActivity.class.getName(), i.getComponent().getClassName());
        // Granted before the screen is built, so it goes straight to the live-wallpaper chooser.
        // The chooser intent names CameraWallpaperService as the component, and the screen
        // finishes itself.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraWallpaperActivity a = Robolectric.buildActivity(CameraWallpaperActivity.class, i).setup().get();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName c = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(CameraWallpaperService.class.getName(), c.getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareOpensChooserWithLink() {
        // The share row starts a chooser. Its wrapped send intent carries text containing the
        // store link.
        Intent i = clickRow(R.id.view_tj);
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://app.mi.com/details?id=com.app.jdxsxp"));
    }

    @Test
    public void adSwitchTogglesPrefAndIcon() {
        // Each tap flips the "closead" preference and swaps the icon between two drawables; two
        // taps return to the starting state.
        ImageView sw = tab().findViewById(R.id.img_adclose);
        sw.performClick();
        assertTrue(SharedPreUtils.getBoolean("closead"));
        assertEquals(R.drawable.anniuk, shadowOf(sw.getDrawable()).getCreatedFromResId());
        sw.performClick();
        assertFalse(SharedPreUtils.getBoolean("closead"));
        assertEquals(R.drawable.anniug, shadowOf(sw.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void joinedRowsOpenCheckInAndProfile() {
        View v = tab();
        // The check-in row shows a dialog whose image background comes from the qdlg drawable, and
        // the profile row starts PeopleDataActivity.
        v.findViewById(R.id.qiandao).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(R.drawable.qdlg, shadowOf(d.findViewById(R.id.start_img).getBackground()).getCreatedFromResId());
        v.findViewById(R.id.rl_fragment_mine_personal_info).performClick();
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(PeopleDataActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void settingShowsVersionAndCacheSizeAndClears() throws Exception {
        File f = cacheFile(app.getCacheDir(), 2 * 1024 * 1024);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen shows the version and the size of the 2 MiB cache file.
        assertEquals("当前版本： 1.0", ((TextView) a.findViewById(R.id.check_update_status)).getText().toString());
        TextView cache = a.findViewById(R.id.btn_cache);
        assertEquals("(2.0MB)", cache.getText().toString());
        a.findViewById(R.id.clear_app).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // The file is gone, and the label and toast are updated, once 1.1 s of main-looper time
        // has passed after the confirmation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(f.exists());
        assertEquals("(0.0MB)", cache.getText().toString());
        assertEquals("清除緩存成功", ShadowToast.getTextOfLatestToast());
        // The about row's intent opens GuanyuActivity, which shows the same version.
        a.findViewById(R.id.about).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        GuanyuActivity g = Robolectric.buildActivity(GuanyuActivity.class, about).setup().get();
        assertEquals("版本号： 1.0", ((TextView) g.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void noticesLoadAndRowOpensText() throws Exception {
        SplashActivity.istime = true;
        XXActivity1 a = Robolectric.buildActivity(XXActivity1.class).setup().get();
        ListView lv = a.findViewById(R.id.listview);
        // Waits for the notice list to arrive; the served list has 4 rows.
        waitFor(() -> lv.getAdapter().getCount() > 0);
        assertEquals(4, lv.getAdapter().getCount());
        // getView renders row 0 directly, so its title and time are read without relying on
        // ListView layout.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("相机壁纸上线", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("2023-05-20", ((TextView) row.findViewById(R.id.newtime)).getText().toString());
        // Tapping the row starts XXActivity, which shows that notice's text.
        lv.performItemClick(row, 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        XXActivity x = Robolectric.buildActivity(XXActivity.class, i).setup().get();
        assertEquals("在“我的”页面打开相机壁纸，桌面背景就是摄像头画面。",
                ((TextView) x.findViewById(R.id.tv_xx)).getText().toString());
    }

    @Test
    public void noticesWithoutResultShowNone() throws Exception {
        SplashActivity.istime = true;
        AtomicBoolean served = new AtomicBoolean();
        // Overrides the notice route with an answer whose status is 0 and which has no list.
        // served becomes true only after the answer has been written.
        ApiServer.start().route("notice.example", "/xiaoxi.json", (req, resp) -> {
            resp.json("{\"status\":0,\"msg\":\"暂无公告\"}");
            served.set(true);
        });
        try {
            XXActivity1 a = Robolectric.buildActivity(XXActivity1.class).setup().get();
            waitFor(served::get);
            // Once served is set, the client still has to deliver the answer; the sleep and the
            // idle give its callback time to post and run before the empty list is checked.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        } finally {
            ApiServer.stop();   // the next start registers the real notices again
        }
    }

    /**
     * Without a logged-in user, the profile screen finishes itself as soon as it is set up.
     */
    @Test
    public void profileWithoutUserCloses() {
        assertTrue(Robolectric.buildActivity(PeopleDataActivity.class).setup().get().isFinishing());
    }

    private PeopleDataActivity profile(String name, String phone) throws InterruptedException {
        // Installs a logged-in user whose name the screen must prefill in the name field.
        UserInfo.getUserInfo().setUser("d/file/member/tpdd.jpg", "tpdd", "", "旧名", "注册会员", "13800000000", "r8k2m1", 1, 120);
        PeopleDataActivity a = Robolectric.buildActivity(PeopleDataActivity.class).setup().get();
        assertEquals("旧名", ((EditText) a.findViewById(R.id.et_forget_data_name)).getText().toString());
        ((EditText) a.findViewById(R.id.et_forget_data_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_forget_data_phone)).setText(phone);
        // MyUtils.isFastDoubleClick drops a tap within 800 ms (wall clock) of the last one, an earlier test's too
        Thread.sleep(850);
        // Only taps the submit button; the result arrives on a background thread, so callers wait
        // for it themselves.
        a.findViewById(R.id.btn_Submit).performClick();
        return a;
    }

    @Test
    public void profileSubmitUpdatesUserAndCloses() throws Exception {
        PeopleDataActivity a = profile("张三", "13912345678");
        // A successful submit toasts, updates the name and phone in UserInfo, and then finishes
        // the screen.
        waitFor(a::isFinishing);
        assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", UserInfo.getUserInfo().getTruename());
        assertEquals("13912345678", UserInfo.getUserInfo().getPhone());
    }

    @Test
    public void profileSubmitWithoutPhoneShowsServerText() throws Exception {
        PeopleDataActivity a = profile("张三", "");
        // With an empty phone, the toast shows the server's own message; the screen stays open and
        // UserInfo keeps the old name.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("旧名", UserInfo.getUserInfo().getTruename());
    }

    @Test
    public void profileSubmitSendsQQAndWeixin() throws Exception {
        // A concurrent map, because the route callback fills it on a server thread while the test
        // thread reads it.
        Map<String, String> sent = new ConcurrentHashMap<>();
        ApiServer.start().route("cms.example", "/e/member/doaction.php", (q, r) -> {
            // Keeps every form field of the request, then answers with the text the toast must
            // show, so the wait ends only after the reply is handled.
            sent.putAll(q.form());
            r.json("{\"zt\":0,\"text\":\"收到\"}");
        });
        try {
            UserInfo.getUserInfo().setUser("d/file/member/tpdd.jpg", "tpdd", "", "旧名", "注册会员", "13800000000", "r8k2m1", 1, 120);
            PeopleDataActivity a = Robolectric.buildActivity(PeopleDataActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.et_forget_data_qq)).setText("10001");
            ((EditText) a.findViewById(R.id.et_forget_data_weixin)).setText("tpdd_wx");
            Thread.sleep(850);   // MyUtils.isFastDoubleClick, as in profile()
            a.findViewById(R.id.btn_Submit).performClick();
            waitFor(() -> "收到".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("10001", sent.get("qq"));
            assertEquals("tpdd_wx", sent.get("weixin"));
        } finally {
            ApiServer.stop();
        }
    }

    @Test
    public void profileAlbumPictureIsCroppedAndUploaded() throws Exception {
        // Setting up SplashActivity creates the folders the profile picture is written into.
        Robolectric.buildActivity(SplashActivity.class).setup();   // the start makes the app's folders
        UserInfo.getUserInfo().setUser("d/file/member/tpdd.jpg", "tpdd", "", "旧名", "注册会员", "13800000000", "r8k2m1", 1, 120);
        PeopleDataActivity a = Robolectric.buildActivity(PeopleDataActivity.class).setup().get();
        a.findViewById(R.id.iv_fragment_mine_head).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_upload_picture_album).performClick();
        // Choosing the album starts an ACTION_PICK for a result; the picked file comes back as the
        // result's data uri.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(app.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked picture goes on to UCropActivity. Built directly with that intent, it crops
        // the 800×600 picture to 500×500 and returns RESULT_OK.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        UCropActivity c = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        BufferedImage square = ImageIO.read(new File(UCrop.getOutput(shadowOf(c).getResultIntent()).getPath()));
        assertEquals(500, square.getWidth());
        assertEquals(500, square.getHeight());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        Thread.sleep(850);   // MyUtils.isFastDoubleClick, as in profile()
        a.findViewById(R.id.btn_Submit).performClick();
        // The progress dialog closing marks the server's reply as received.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the reply has come
        // the picture that formatHeadBitmap wrote is what the server keeps as the member's new userpic
        File[] sent = new File(PathInfo.SDPATH + PathInfo.getImageSubPath()).listFiles();
        assertEquals(1, sent.length);
        try (InputStream in = new URL(Constants.UU + "d/file/member/tpdd_new.jpg").openStream()) {
            assertArrayEquals(Files.readAllBytes(sent[0].toPath()), in.readAllBytes());
        }
    }

    @Test
    public void profileCameraPhotoReachingRecreatedScreenIsCropped() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();   // the start makes the app's folders
        UserInfo.getUserInfo().setUser("d/file/member/tpdd.jpg", "tpdd", "", "旧名", "注册会员", "13800000000", "r8k2m1", 1, 120);
        ActivityController<PeopleDataActivity> c = Robolectric.buildActivity(PeopleDataActivity.class).setup();
        c.get().findViewById(R.id.iv_fragment_mine_head).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_upload_picture_photo).performClick();
        Intent camera = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, so the photo must already be at this path, where the
        // screen looks for it.
        File photo = new File(PathInfo.SDPATH + PathInfo.getImageSubPath() + "photo1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try {
            // Recreating the screen before delivering the result checks that it can still find the
            // photo and open the crop screen after being rebuilt.
            PeopleDataActivity again = c.recreate().get();   // the system rebuilt the screen while the camera was open
            shadowOf(again).receiveResult(camera, Activity.RESULT_OK, new Intent());
            assertEquals(UCropActivity.class.getName(), shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            // Deleted even when an assertion fails, so the fixed path is free for the next test.
            photo.delete();
        }
    }

    @Test
    public void profilePictureMenuCancelCloses() {
        UserInfo.getUserInfo().setUser("d/file/member/tpdd.jpg", "tpdd", "", "旧名", "注册会员", "13800000000", "r8k2m1", 1, 120);
        PeopleDataActivity a = Robolectric.buildActivity(PeopleDataActivity.class).setup().get();
        a.findViewById(R.id.iv_fragment_mine_head).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The cancel entry closes the picture menu without starting anything.
        pop.getContentView().findViewById(R.id.tv_pop_upload_picture_cancel).performClick();
        assertFalse(pop.isShowing());
    }
}
