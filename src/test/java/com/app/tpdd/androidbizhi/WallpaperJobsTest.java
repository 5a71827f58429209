/*
 * Drives the app's wallpaper screens under Robolectric against the local stub HTTP server. The
 * tests check what each screen loads, how it pages, and which intent each tap starts. up() starts
 * the server and clears SplashActivity's static flags, and down() stops the server, so routes a
 * test adds with route() or failing() do not reach the next test. Answers arrive on loopj worker
 * threads, so every wait goes through waitFor, which also advances the paused main looper. wps
 * reads the expected "wp" urls straight from the server, so assertions compare against the same
 * data the screens receive.
 */
package com.app.tpdd.androidbizhi;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.R;
import com.app.tpdd.activity.FenleiHomeActivity;
import com.app.tpdd.activity.MeizuZhuanTiDetailActivity;
import com.app.tpdd.activity.PicActivity;
import com.app.tpdd.activity.SearchSougouPicActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.TXPicActivity;
import com.app.tpdd.androidbizhi.activity.Android360HPActivity;
import com.app.tpdd.androidbizhi.activity.AndroidFenleiActivity;
import com.app.tpdd.androidbizhi.activity.AndroidSecondActivity;
import com.app.tpdd.androidbizhi.activity.AndroidZuiXinActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivityNative;
import com.app.tpdd.androidbizhi.fragment.AndroidHomeFragment2;
import com.app.tpdd.fragment.searchfragment.SearchAllActivity1;
import com.app.tpdd.utils.DownloadGuolvData;
import com.app.tpdd.utils.SharedPreUtils;
import com.bytedance.sdk.openadsdk.PangleStandIn;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Wallpapers (home tab, latest/hottest, categories, picture screen, search), through the real screens on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {
    /**
     * Base of the wallpaper API on the stub server; wps appends paths and queries to it to fetch
     * the answers the screens are expected to show.
     */
    private static final String ADESK = "http://service.picasso.adesk.com";

    @Before
    public void up() {
        // Runs before any screen is built, so the first request a screen sends finds the server
        // listening.
        ApiServer.start();
        // SharedPreUtils needs the application context before any screen reads a preference.
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        // Both flags are static and outlive a test, so each test starts with them false and sets
        // istime itself where a screen's other branch is wanted.
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
    }

    @After
    public void down() {
        // Several tests set istime to true partway through; it is cleared here so the next test
        // starts with it false.
        SplashActivity.istime = false;
        ApiServer.stop();
    }

    /**
     * Waits on wall-clock time, at most 10 s. Each round advances the paused main looper by 50 ms,
     * so posted and delayed callbacks run, checks the condition, then sleeps 20 ms so background
     * request threads can progress. On timeout it fails with the label instead of returning, so
     * callers need no check of their own.
     */
    private static void waitFor(String what, BooleanSupplier ok) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (ok.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    private static Intent next(Activity a) {
        // Pops the next intent the activity started, or null when there is none; the search test
        // relies on that null to prove a refused term starts nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target first makes a wrong destination fail with both class names, rather
        // than with an obscure error while building the screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Scrolls the list to its end so the idle scroll listener asks for the next page of 30, until it holds size. */
    private static void pageTo(RecyclerView list, int size) throws InterruptedException {
        // Each round asks for at most one more page. With 30 cells and size 45, want is min(60,
        // 45) = 45, so the last round waits for a short final page instead of a full one.
        while (list.getAdapter().getItemCount() < size) {
            int want = Math.min(list.getAdapter().getItemCount() + 30, size);
            // Jumping to the last cell and idling lets layout settle. The small smooth scroll then
            // ends in the idle scroll state that the list's listener answers with a page request.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.smoothScrollBy(0, 300);
            // Waits for the exact count, so a page that is duplicated or missing makes the wait
            // time out rather than pass.
            waitFor(want + " cells", () -> list.getAdapter().getItemCount() == want);
        }
    }

    /** Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and fails to load on SDK 35: records setBitmap instead. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpapers {
        /**
         * Static, so a test can read the most recent bitmap without reaching the WallpaperManager
         * instance the screen used.
         */
        static Bitmap last;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            last = bitmap;
            return 1;
        }
    }

    private static void click(RecyclerView list, int position) throws InterruptedException {
        // A RecyclerView only has view holders for laid-out positions. The holder stays null until
        // the scroll has been laid out, so the wait below lets the main looper do that before the
        // click.
        list.scrollToPosition(position);
        waitFor("cell " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Until the server restarts, requests under path answer 500, as when the network drops; counts them. */
    private static AtomicInteger failing(String host, String path) {
        // Atomic because the route callback increments it on a server thread while the test thread
        // reads it.
        AtomicInteger n = new AtomicInteger();
        // Registers the 500 handler on the server that start() returns. Every matching request,
        // including retries, increments the counter before failing.
        ApiServer.start().route(host, path, (q, r) -> {
            n.incrementAndGet();
            r.status(500);
        });
        return n;
    }

    /** Waits until a failing request was answered and loopj has handed the answer to the main thread. */
    private static void answered(AtomicInteger n) throws InterruptedException {
        // The loopj pool's active count of zero, together with at least one counted request, means
        // no worker is still delivering the failure. The looper idling inside waitFor then runs
        // the screen's failure callback.
        ThreadPoolExecutor loopj = (ThreadPoolExecutor) AsyncHttpClientUtil.getInstance().getThreadPool();
        waitFor("failed request", () -> n.get() > 0 && loopj.getActiveCount() == 0);
    }

    /** The "wp" urls of a server answer, read straight from the stub server. */
    private static List<String> wps(String url) throws Exception {
        // Opens a plain connection from the test thread, outside the app's HTTP client. The regex
        // collects every "wp" value in order of appearance, so indexes such as all.get(30) line up
        // with the screen's cells.
        try (InputStream in = new URL(url).openStream()) {
            Matcher m = Pattern.compile("\"wp\":\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> out = new ArrayList<>();
            while (m.find()) out.add(m.group(1));
            return out;
        }
    }

    @Test
    public void homeTabGridGrowsOnPullUpAndButtonsOpenTheirScreens() throws Exception {
        // A bare FragmentActivity hosts the fragment; commitNow runs the fragment's lifecycle at
        // once, so getView() is ready on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AndroidHomeFragment2 home = new AndroidHomeFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        GridView grid = home.getView().findViewById(R.id.gride1);
        // The first page holds 30 cells, and a BOTTOM pull appends a second 30.
        waitFor("first page", () -> grid.getAdapter().getCount() == 30);
        home.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("second page", () -> grid.getAdapter().getCount() == 60);
        // A TOP pull only toasts, and the grid keeps its 60 cells, so a refresh from the top does
        // not reload or drop items.
        home.onRefresh(SwipyRefreshLayoutDirection.TOP);
        assertEquals("已是最新数据~", ShadowToast.getTextOfLatestToast());
        assertEquals(60, grid.getAdapter().getCount());

        // Two pages of the newest order, fetched in one request, line up cell for cell with the
        // grid, so cell 0 must carry the first url.
        List<String> newest = wps(ADESK + "/v1/vertical/vertical?limit=60&order=new");
        grid.performItemClick(grid, 0, 0);
        assertEquals(newest.get(0), next(host).getStringExtra("picurl"));

        // The banner view wraps a ViewPager as its first child; tapping the first page opens a
        // topic whose id must be one of the ids in BANNERID.
        ViewPager banner = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Intent topic = next(host);
        assertEquals(MeizuZhuanTiDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertTrue(java.util.Arrays.asList(AndroidHomeFragment2.BANNERID).contains(topic.getStringExtra("id")));

        home.getView().findViewById(R.id.zuire).performClick();
        Intent hot = next(host);
        assertEquals(AndroidZuiXinActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("hot", hot.getStringExtra("key"));
        home.getView().findViewById(R.id.fenlei).performClick();
        assertEquals(FenleiHomeActivity.class.getName(), next(host).getComponent().getClassName());
        home.getView().findViewById(R.id.phb).performClick();
        assertEquals(AndroidFenleiActivity.class.getName(), next(host).getComponent().getClassName());
        home.getView().findViewById(R.id.search_view1).performClick();
        assertEquals(SearchAndroidSPBZActivityNative.class.getName(), next(host).getComponent().getClassName());
        // The meinv row is checked with istime set, where its tap is expected to start
        // Android360HPActivity.
        SplashActivity.istime = true;
        home.getView().findViewById(R.id.meinv).performClick();
        assertEquals(Android360HPActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void latestAndHottestAskTheirOrderAndPage() throws Exception {
        // Both sets come from offset 90 of each order. assertNotEquals ensures they differ there,
        // so the contains check below can tell which order a screen asked for.
        Set<String> newPage = new HashSet<>(wps(ADESK + "/v1/vertical/vertical?limit=30&order=new&skip=90"));
        Set<String> hotPage = new HashSet<>(wps(ADESK + "/v1/vertical/vertical?limit=30&order=hot&skip=90"));
        assertNotEquals(newPage, hotPage);
        for (String key : new String[]{"new", "hot"}) {
            // One screen is built per key. The title, the clicked url and paging to 60 cells are
            // all checked against that key's order.
            AndroidZuiXinActivity a = Robolectric.buildActivity(AndroidZuiXinActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AndroidZuiXinActivity.class).putExtra("key", key)).setup().get();
            assertEquals(key.equals("new") ? "最新壁纸" : "最热壁纸", ((TextView) a.findViewById(R.id.tool_bar_title)).getText().toString());
            RecyclerView list = a.findViewById(R.id.listview);
            waitFor(key + " first page", () -> list.getAdapter().getItemCount() == 30);
            click(list, 0);
            String url = next(a).getStringExtra("picurl");
            assertTrue(url, (key.equals("new") ? newPage : hotPage).contains(url));
            pageTo(list, 60);
        }
    }

    @Test
    public void categoryScreensShowTheirCategory() throws Exception {
        FenleiHomeActivity home = Robolectric.buildActivity(FenleiHomeActivity.class).setup().get();
        GridView cats = home.findViewById(R.id.grideview);
        // Waiting for more than 10 categories makes sure the grid is filled from the server before
        // a cell is tapped.
        waitFor("categories", () -> cats.getAdapter().getCount() > 10);
        // The intent from the second category cell carries the category id and the "new" order;
        // the same intent then opens the category screen through open().
        cats.performItemClick(cats, 1, 0);
        Intent i = next(home);
        String cid = i.getStringExtra("toyxiangid");
        assertEquals("new", i.getStringExtra("order"));

        AndroidSecondActivity second = open(AndroidSecondActivity.class, i);
        RecyclerView list = second.findViewById(R.id.listview);
        waitFor("category page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);
        // The limit of 100 fetches the whole category in one answer. Requiring more than 30 makes
        // pageTo cross at least one page boundary, and position 31 lies on the second page.
        List<String> all = wps(ADESK + "/v1/vertical/category/" + cid + "/vertical?limit=100&order=new");
        assertTrue(all.size() > 30);
        pageTo(list, all.size());
        click(list, 31);
        assertTrue(all.contains(next(second).getStringExtra("picurl")));

        AndroidFenleiActivity tabs = Robolectric.buildActivity(AndroidFenleiActivity.class).setup().get();
        ViewPager pager = tabs.findViewById(R.id.pager);
        // The tab pager is expected to hold one page per category, the same count the category
        // grid showed.
        waitFor("category tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == cats.getAdapter().getCount());

        SplashActivity.istime = true;
        // With istime set, this screen's grid pages with a BOTTOM pull in the same way as the home
        // tab: 30 cells, then 60.
        Android360HPActivity hp = Robolectric.buildActivity(Android360HPActivity.class).setup().get();
        GridView hpGrid = hp.findViewById(R.id.gride);
        waitFor("landscape page", () -> hpGrid.getAdapter().getCount() == 30);
        hp.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("landscape second page", () -> hpGrid.getAdapter().getCount() == 60);
    }

    @Test
    @Config(shadows = ShadowWallpapers.class)
    public void pictureScreenSavesSetsWallpaperAndCancels() throws Exception {
        // The flag set on the next line is static; the finally block puts it back so later tests
        // see the default.
        SplashActivity.istime = true;
        PangleStandIn.fill = true;
        try {
            String url = wps(ADESK + "/v1/vertical/vertical?limit=1").get(0);
            Context app = RuntimeEnvironment.getApplication();
            PicActivity pic = Robolectric.buildActivity(PicActivity.class, new Intent(app, PicActivity.class).putExtra("picurl", url)).setup().get();
            View img = pic.findViewById(R.id.pic_img);
            ViewGroup banner = pic.findViewById(R.id.container);
            // The progress view going GONE marks the picture as loaded.
            waitFor("picture", () -> pic.findViewById(R.id.progress).getVisibility() == View.GONE);
            // GDT answers "no ad", so the banner container gets the Pangle banner.
            waitFor("pangle banner", () -> banner.getChildCount() == 1
                    && !(banner.getChildAt(0) instanceof com.qq.e.ads.banner2.UnifiedBannerView));

            // A long press opens the action sheet as a PopupWindow; the shadow application hands
            // back the most recent one.
            img.performLongClick();
            PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(sheet.isShowing());
            sheet.getContentView().findViewById(R.id.tv_pick_phone).performClick();
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            // Saving queues exactly one DownloadManager request for the picture's own url, and the
            // sheet closes afterwards.
            assertEquals(1, shadowOf(dm).getRequestCount());
            assertEquals(url, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
            assertFalse(sheet.isShowing());

            img.performLongClick();
            sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Setting the wallpaper goes through ShadowWallpapers, whose non-null bitmap shows
            // setBitmap was reached; the toast confirms success.
            sheet.getContentView().findViewById(R.id.tv_pick_zone).performClick();
            assertEquals("设置壁纸成功", ShadowToast.getTextOfLatestToast());
            assertNotNull(ShadowWallpapers.last);

            img.performLongClick();
            sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Cancel only closes the sheet and leaves the screen open; a plain tap on the picture
            // is what finishes it.
            sheet.getContentView().findViewById(R.id.tv_cancel).performClick();
            assertFalse(sheet.isShowing());
            assertFalse(pic.isFinishing());
            img.performClick();
            assertTrue(pic.isFinishing());
        } finally {
            PangleStandIn.fill = false;
        }
    }

    @Test
    public void avatarPictureLongPressLeavesScreenOpenUnderDialog() throws Exception {
        String url = wps(ADESK + "/v1/vertical/vertical?limit=1").get(0);
        Context app = RuntimeEnvironment.getApplication();
        TXPicActivity pic = Robolectric.buildActivity(TXPicActivity.class, new Intent(app, TXPicActivity.class).putExtra("picurl", url)).setup().get();
        View img = pic.findViewById(R.id.pic_img);
        long down = SystemClock.uptimeMillis();   // a finger held past the long-press timeout, then lifted
        // The DOWN event alone, followed by a second of looper time, passes the long-press timeout
        // and brings up the dialog.
        img.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The UP that ends the long press must not be taken as a tap, so the screen is still open
        // once the looper has run whatever the UP posted.
        img.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pic.isFinishing());
    }

    @Test
    public void searchFilterRefusesListedAndEmptyTermsAndOpensResults() throws Exception {
        // guolvString is static and read by the search screen as a JSON array of refused terms.
        DownloadGuolvData.guolvString = "[\"赌博\",\"色情\"]";
        SplashActivity.istime = true;
        SearchAndroidSPBZActivityNative s = Robolectric.buildActivity(SearchAndroidSPBZActivityNative.class).setup().get();
        GridView words = s.findViewById(R.id.gride);
        // Each batch shows 9 words. The next batch counts as loaded only when it again holds 9 and
        // its first word differs from the previous first word.
        waitFor("keywords", () -> words.getAdapter().getCount() == 9);
        String first = ((TextView) words.getAdapter().getView(0, null, words)).getText().toString();
        s.findViewById(R.id.view_huanyipi).performClick();
        waitFor("next batch", () -> words.getAdapter().getCount() == 9
                && !first.equals(((TextView) words.getAdapter().getView(0, null, words)).getText().toString()));

        EditText field = s.findViewById(R.id.editText);
        // A listed term and an empty field get the same refusal toast, and neither starts an
        // activity, so next returns null.
        for (String bad : new String[]{"赌博", ""}) {
            field.setText(bad);
            s.findViewById(R.id.tv_share).performClick();
            assertEquals("抱歉~没有收录该搜索词", ShadowToast.getTextOfLatestToast());
            assertNull(next(s));
        }
        field.setText("风景");
        s.findViewById(R.id.tv_share).performClick();
        Intent i = next(s);
        assertEquals(SearchAllActivity1.class.getName(), i.getComponent().getClassName());
        assertEquals("风景", i.getStringExtra("key"));
        // A tapped keyword is sent as the search key, the same extra a typed term uses.
        words.performItemClick(words, 2, 0);
        assertEquals(((TextView) words.getAdapter().getView(2, null, words)).getText().toString(), next(s).getStringExtra("key"));

        // This variant sends the term to SearchSougouPicActivity under the extra "position", not
        // "key".
        SearchAndroidSPBZActivity plain = Robolectric.buildActivity(SearchAndroidSPBZActivity.class).setup().get();
        ((EditText) plain.findViewById(R.id.editText)).setText("动漫");
        plain.findViewById(R.id.tv_share).performClick();
        Intent sougou = next(plain);
        assertEquals(SearchSougouPicActivity.class.getName(), sougou.getComponent().getClassName());
        assertEquals("动漫", sougou.getStringExtra("position"));

        // 换一批 answered without keywords: the grid empties with its list.
        GridView plainWords = plain.findViewById(R.id.gride);
        waitFor("plain keywords", () -> plainWords.getCount() == 9);
        // Replaces the keyword route with an answer that has no list; the grid then ends with no
        // items instead of keeping the old batch.
        ApiServer.start().route("service.picasso.adesk.com", "/v1/push/keyword", (q, r) -> r.json("{}"));
        plain.findViewById(R.id.view_huanyipi).performClick();
        waitFor("no keywords", () -> plainWords.getAdapter().getCount() == 0);
        assertEquals(0, plainWords.getCount());
    }

    @Test
    public void searchResultGridPagesAndOpensPicture() throws Exception {
        // The limit of 100 fetches every result for the term at once, and it must exceed 30 so
        // that paging is exercised.
        List<String> all = wps("http://so.picasso.adesk.com/v1/search/vertical/resource/%E9%A3%8E%E6%99%AF?limit=100");
        assertTrue(all.size() > 30);
        Context app = RuntimeEnvironment.getApplication();
        SearchAllActivity1 result = open(SearchAllActivity1.class, new Intent(app, SearchAllActivity1.class).putExtra("key", "风景"));
        RecyclerView list = result.findViewById(R.id.list);
        waitFor("first results", () -> list.getAdapter().getItemCount() == 30);
        // The next page fails once: the next scroll to the end asks for it again.
        AtomicInteger failed = failing("so.picasso.adesk.com", "/v1/search/vertical/resource/");
        // Same steps as one round of pageTo, but without waiting for a count, since the failed
        // page adds no cells.
        list.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.smoothScrollBy(0, 300);
        answered(failed);
        // Restarting puts the normal routes back; pageTo's next scroll to the end must then
        // request the same page again and grow the list.
        ApiServer.stop();
        ApiServer.start();
        pageTo(list, all.size());
        click(list, 30);
        // Cell 30 equals the 31st result, so the retried page was neither skipped nor loaded
        // twice.
        assertEquals(all.get(30), next(result).getStringExtra("picurl"));

        SearchSougouPicActivity sougou = open(SearchSougouPicActivity.class, new Intent(app, SearchSougouPicActivity.class).putExtra("position", "没有这个词"));
        // An unknown term produces a toast and an empty list instead of an error.
        waitFor("no results toast", () -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) sougou.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void searchResultBoxSearchesItsTextFromTheStart() throws Exception {
        List<String> hd = wps("http://so.picasso.adesk.com/v1/search/vertical/resource/%E9%AB%98%E6%B8%85?limit=100");
        assertTrue(hd.size() > 30);
        SearchAllActivity1 result = open(SearchAllActivity1.class, new Intent(RuntimeEnvironment.getApplication(), SearchAllActivity1.class).putExtra("key", "风景"));
        RecyclerView list = result.findViewById(R.id.list);
        waitFor("风景 results", () -> list.getAdapter().getItemCount() == 30);
        EditText field = result.findViewById(R.id.editText);
        field.setText("高清");
        result.findViewById(R.id.tv_share).performClick();
        // Pressing the search button replaces the shown results with the new term's first page:
        // cell 0 must then be the first result for the new term.
        waitFor("高清 in place of 风景", () -> list.getAdapter().getItemCount() == 30);
        click(list, 0);
        assertEquals(hd.get(0), next(result).getStringExtra("picurl"));

        pageTo(list, hd.size());
        // Clearing and typing the same term again, then pressing Enter in the focused field,
        // starts the search over. The list drops back to 30 cells, and cell 0 is again the first
        // result.
        result.findViewById(R.id.clear).performClick();
        field.setText("高清");
        // The field is given focus so that the Enter key is handled the way a user typing would
        // see it.
        shadowOf(result).setCurrentFocus(field);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("高清 again from skip 0", () -> list.getAdapter().getItemCount() == 30);
        click(list, 0);
        assertEquals(hd.get(0), next(result).getStringExtra("picurl"));
    }
}
