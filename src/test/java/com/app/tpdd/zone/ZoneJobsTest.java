/*
 * Drives the app's real activities and fragments under Robolectric against the stub server, which
 * each test finds running, and checks lists, toasts, clipboard contents and started intents.
 * Helpers host a bare fragment in a FragmentActivity, wait on asynchronous loads by idling the
 * main looper, and build the activity named by the last started intent. Most tests therefore
 * follow one path: click a cell, read the next intent, open that screen and wait for its data.
 * Some tests stop and restart the server mid-way to cut the network, and two change process-wide
 * state: the default locale and the proxy system properties.
 */
package com.app.tpdd.zone;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.R;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.app.tpdd.activity.MyUtilWebActivity;
import com.app.tpdd.activity.MyUtilWebFullActivity;
import com.app.tpdd.activity.SearchActivity;
import com.app.tpdd.activity.SearchSougouPicActivity;
import com.app.tpdd.activity.SuijiEnglishActivity;
import com.app.tpdd.activity.SuijiTextActivity;
import com.app.tpdd.activity.YitusoutuwebActivity;
import com.app.tpdd.activity.ZiliaoDetailActivity;
import com.app.tpdd.apk.ApkActivity;
import com.app.tpdd.fragment.PicHomeChilFragment;
import com.app.tpdd.fragment.SearchFragment1;
import com.app.tpdd.fragment.WebZilaioFragment;
import com.app.tpdd.fragment.XiaoYouXiFragment;
import com.app.tpdd.fragment.searchfragment.SearchTabActivity;
import com.app.tpdd.pictureview.ImagePagerActivity1;
import com.app.tpdd.pictureview.PictureConfig;
import com.app.tpdd.utils.DownloadGuolvData;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The 资源 and 娱乐 tabs, random text and picture search, through the real screens on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ZoneJobsTest {

    /**
     * Every test starts with the server up; tests that need a dead network stop it themselves.
     */
    @Before
    public void up() {
        ApiServer.start();
    }

    @After
    public void down() {
        // Runs after every test, including those that stopped and restarted the server part-way.
        ApiServer.stop();
    }

    /**
     * Polls for up to 10000 ms. Each round first drains the main looper, so callbacks posted from
     * HTTP threads run before the check, then sleeps 20 ms; that is at most about 500 rounds
     * before failing with the given label.
     */
    private static void waitFor(String what, BooleanSupplier ok) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ok.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks the target class before building, so a wrong navigation fails here with both
        // class names rather than later on a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity a) {
        // Takes and removes the oldest started intent not yet read; returns null when nothing was
        // started, which the filter test relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    private static FragmentActivity host(Fragment f) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    private static void click(RecyclerView list, int position) throws InterruptedException {
        // A holder exists only once the data has arrived and the list is laid out, so this wait
        // covers both and keeps the click off a null holder.
        waitFor("cell " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void ziliaoTabPagesByNumAndOpensDetail() throws Exception {
        Locale.setDefault(Locale.CHINA);
        // The default locale is set to China before this fragment is created.
        WebZilaioFragment tab = new WebZilaioFragment();
        FragmentActivity host = host(tab);
        ViewPager pager = tab.getView().findViewById(R.id.vp_ziLiao);
        assertEquals(17, pager.getAdapter().getCount());
        assertEquals("书架", pager.getAdapter().getPageTitle(3));
        pager.setCurrentItem(3);
        // Selecting position 3 and idling makes the pager create that child fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // 书架 = classid 4: 13 items, 10 a page.
        PicHomeChilFragment page = null;
        // Children are matched by their classid argument rather than by index, because the pager
        // also keeps neighbouring pages.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if ("4".equals(f.getArguments().getString("classid"))) page = (PicHomeChilFragment) f;
        }
        RecyclerView list = page.getView().findViewById(R.id.list);
        // 13 items at 10 a page: the first load shows 10, the second pull adds 3 to reach 13, and
        // a third pull has nothing left.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        ViewPager banner = page.getView().findViewById(R.id.vp_ziLiao_banner);
        waitFor("banner", () -> banner.getAdapter().getCount() == 4);
        // Page 2 fails, as when the network drops: the next pull asks for it again.
        AtomicInteger failed = new AtomicInteger();
        // start() hands back the server so a route can be added; this handler counts hits on the
        // listing API and answers 500.
        ApiServer.start().route("cms.example", "/e/api/", (q, r) -> {
            failed.incrementAndGet();
            r.status(500);
        });
        page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The wait also requires the client pool to have no running request, so the restart cannot
        // race the failing call still in flight.
        ThreadPoolExecutor loopj = (ThreadPoolExecutor) AsyncHttpClientUtil.getInstance().getThreadPool();
        waitFor("failed page 2", () -> failed.get() > 0 && loopj.getActiveCount() == 0);
        // After the restart, page 2 below is expected to load normally.
        ApiServer.stop();
        ApiServer.start();
        page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // Reaching 13 shows the failed pull did not advance the page number.
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 13);
        page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // A pull past the last page should give the end-of-data toast and leave the count
        // unchanged.
        assertEquals("数据已到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(13, list.getAdapter().getItemCount());

        click(list, 0);
        Intent i = next(host);
        assertEquals("4", i.getStringExtra("classid"));
        assertEquals("0", i.getStringExtra("UserId"));
        String title = i.getStringExtra("Title");
        assertTrue(title, title.contains("书架"));
        ZiliaoDetailActivity detail = open(ZiliaoDetailActivity.class, i);
        TextView content = detail.findViewById(R.id.tv_content);
        // The detail text must begin with the item title and a full-width colon, which ties the
        // detail response to the clicked item.
        waitFor("detail text", () -> content.getText().toString().startsWith(title + "："));
        assertEquals(title, ((TextView) detail.findViewById(R.id.tool_bar_title)).getText().toString());
    }

    @Test
    public void youxiEntriesOpenWebPagesAndScreens() throws Exception {
        FragmentActivity host = host(new XiaoYouXiFragment());
        GridView grid = host.findViewById(R.id.gride);
        assertEquals(80, grid.getAdapter().getCount());
        // Passing the grid as the view and 0 as the id calls the item listener directly, with no
        // child view or layout needed at that position.
        grid.performItemClick(grid, 3, 0);
        MyUtilWebActivity web = open(MyUtilWebActivity.class, next(host));
        WebView wv = web.findViewById(R.id.webview);
        assertEquals("http://zgxq.sygjx.com/", shadowOf(wv).getLastLoadedUrl());
        assertTrue(wv.getSettings().getJavaScriptEnabled());

        grid.performItemClick(grid, 75, 0);   // 元素周期表: a page in assets
        web = open(MyUtilWebActivity.class, next(host));
        assertEquals("file:///android_asset/a/yuansuzhouqibiao/index.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // Reading the asset shows the loaded URL names a file that really ships, not just a
        // string.
        String page = new String(readAll(host.getAssets().open("a/yuansuzhouqibiao/index.html")), "UTF-8");
        assertTrue(page.contains("元素周期表"));

        // Parallel arrays: named[k] is the screen expected for grid position at[k]; those intents
        // are checked but not opened.
        Class<?>[] named = {MyUtilWebFullActivity.class, YitusoutuwebActivity.class, SuijiTextActivity.class, SuijiEnglishActivity.class, ApkActivity.class};
        int[] at = {0, 13, 26, 27, 28};
        for (int k = 0; k < at.length; k++) {
            grid.performItemClick(grid, at[k], 0);
            assertEquals(named[k].getName(), next(host).getComponent().getClassName());
        }
        // A plain intent with no extras, so the https address it loads comes from the screen
        // itself.
        MyUtilWebFullActivity full = open(MyUtilWebFullActivity.class, new Intent(host, MyUtilWebFullActivity.class));
        assertTrue(shadowOf((WebView) full.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("https://tv.cctv.com/"));
    }

    private static byte[] readAll(java.io.InputStream in) throws Exception {
        // Copies in 4 KB chunks until read gives no more bytes, then closes the stream.
        java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        in.close();
        return o.toByteArray();
    }

    @Test
    public void suijiTextLoadsCopiesAndShares() throws Exception {
        ApiServer.stop();   // nothing can load yet
        SuijiTextActivity a = Robolectric.buildActivity(SuijiTextActivity.class).setup().get();
        // Copy is pressed before any text has loaded, so the empty-copy toast is expected.
        a.findViewById(R.id.btn_copy).performClick();
        assertEquals("暂无信息可复制", ShadowToast.getTextOfLatestToast());
        ApiServer.start();
        TextView content = a.findViewById(R.id.tv_content);
        // The server is back up, so this button's request should fill the text.
        a.findViewById(R.id.btn_xh).performClick();
        waitFor("joke", () -> content.getText().length() > 0);
        a.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the shown text, and the toast appends that same text to
        // its prefix.
        assertEquals(content.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功~~" + content.getText(), ShadowToast.getTextOfLatestToast());

        // Cleared first so the wait below succeeds only on the new response, not on the earlier
        // joke.
        content.setText("");
        a.findViewById(R.id.btn_djt).performClick();   // JSON {"content": ...}
        waitFor("djt", () -> content.getText().length() > 0);
        // The reply is JSON, so text not starting with a brace shows the content field was
        // extracted instead of the raw body being shown.
        assertTrue(!content.getText().toString().startsWith("{"));

        a.findViewById(R.id.tv_share).performClick();
        Intent chooser = next(a);
        // Sharing goes through a chooser; the wrapped send intent carries the text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("分享下载"));
    }

    @Test
    public void suijiTextBehindWifiProxyHidesSpinner() {
        // With these proxy properties set the screen is expected not to load: no loading dialog
        // after create or after the click, only the network-error toast.
        System.setProperty("http.proxyHost", "10.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        try {
            SuijiTextActivity a = Robolectric.buildActivity(SuijiTextActivity.class).setup().get();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            a.findViewById(R.id.btn_djt).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("当前网络异常！！", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void apkExtractorCopiesTheApk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Known bytes go into a temp file that the registered package's sourceDir points at, so
        // the extracted copy can be compared byte for byte.
        File apk = File.createTempFile("demo", ".apk");
        byte[] bytes = "PK demo apk".getBytes("UTF-8");
        Files.write(apk.toPath(), bytes);
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.demo";
        pi.versionName = "1.2";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.sourceDir = apk.getPath();
        pi.applicationInfo.nonLocalizedLabel = "演示应用";
        shadowOf(context.getPackageManager()).installPackage(pi);

        ApkActivity a = Robolectric.buildActivity(ApkActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listview);
        int pos = -1;
        // Found by package name because other installed packages may come first; the last match
        // wins, though only one is expected.
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            if (((PackageInfo) list.getAdapter().getItem(k)).packageName.equals("com.example.demo")) pos = k;
        }
        assertTrue(pos >= 0);
        list.performItemClick(list, pos, pos);
        // The expected name is label, underscore, versionName and .apk in the app's external apk
        // folder: 演示应用 and 1.2 give 演示应用_1.2.apk.
        File out = new File(a.getExternalFilesDir("apk"), "演示应用_1.2.apk");
        // String.valueOf turns a missing toast into the text null, so the check is safe to run
        // before any toast appears.
        waitFor("copied apk", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已提取到"));
        assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void pictureSearchCategoryOpensTabbedResults() throws Exception {
        YitusoutuwebActivity a = Robolectric.buildActivity(YitusoutuwebActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals(12, grid.getAdapter().getCount());
        View root = a.getWindow().getDecorView();   // drawn at 1080x1920 as StartApp does: every tile is on screen
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // After that layout every one of the 12 tiles has a child view.
        assertEquals(12, grid.getChildCount());
        // The label is read from a fresh adapter view for position 0, independent of the laid-out
        // child.
        String title = ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.text)).getText().toString();
        grid.performItemClick(grid, 0, 0);
        SearchTabActivity tabs = open(SearchTabActivity.class, next(a));
        // The clicked tile's label becomes the search key.
        assertEquals(title, tabs.getIntent().getStringExtra("key"));
        // The first fragment in the tab activity is taken as the first result tab.
        Fragment first = tabs.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.list);
        waitFor("360 results", () -> list.getAdapter().getItemCount() > 0);
        int n = list.getAdapter().getItemCount();
        click(list, 1);
        Intent big = next(tabs);
        assertEquals(ImagePagerActivity1.class.getName(), big.getComponent().getClassName());
        PictureConfig config = (PictureConfig) big.getSerializableExtra(PictureConfig.EXTRA_CONFIG);
        // The config must carry the clicked position 1 and the whole loaded list, with each entry
        // pointing at the stub media host.
        assertEquals(1, config.getPosition());
        assertEquals(n, config.getList().size());
        assertTrue(config.getList().get(0).startsWith("http://media.example/img/so_"));
    }

    @Test
    public void typedPictureSearchFollowsChoiceAndFilter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Run before the fragment is created, so the filter list is in place when the first word
        // is checked.
        DownloadGuolvData.GuolvData(context);
        SearchFragment1 f = new SearchFragment1();
        FragmentActivity host = host(f);
        EditText edit = host.findViewById(R.id.editText);
        View go = host.findViewById(R.id.tv_share);

        edit.setText("赌博");   // listed in assets/guolv.json
        go.performClick();
        // A filtered word gives the apology toast and starts nothing, so next returns null.
        assertEquals("抱歉~没有收录该搜索词", ShadowToast.getTextOfLatestToast());
        assertNull(next(host));

        edit.setText("明星");
        ((RadioButton) host.findViewById(R.id.sg)).setChecked(true);
        // With the sg button checked, the word goes to SearchSougouPicActivity in its position
        // extra.
        go.performClick();
        Intent sougou = next(host);
        assertEquals(SearchSougouPicActivity.class.getName(), sougou.getComponent().getClassName());
        assertEquals("明星", sougou.getStringExtra("position"));

        ((RadioButton) host.findViewById(R.id.rb_2)).setChecked(true);
        // Checking rb_2 instead sends the word to SearchActivity, whose toolbar shows it.
        go.performClick();
        SearchActivity results = open(SearchActivity.class, next(host));
        assertEquals("明星", ((TextView) results.findViewById(R.id.tool_bar_title)).getText().toString());
        // 明星 on 360: 39 pictures, 30 a page; a pull from the bottom loads the rest.
        RecyclerView list = results.findViewById(R.id.list);
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 30);
        // The page fragment in container is driven through its refresh listener, as a bottom pull
        // would do it.
        SwipyRefreshLayout.OnRefreshListener page = (SwipyRefreshLayout.OnRefreshListener) results.getSupportFragmentManager().findFragmentById(R.id.container);
        page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // 39 at 30 a page: 30 on the first load, then the last 9 on this pull.
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 39);
    }
}
