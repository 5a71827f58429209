/*
 * Exercises the live video wallpaper screens and fragments under Robolectric against ApiServer,
 * which setUp() starts. Activities are built with start() and intent(), fragments are attached to
 * a bare FragmentActivity by host(), and lists are checked through RecyclerView adapter counts
 * that await() polls while responses arrive on other threads. Private lists and counters such as
 * mdata and pager are reached by reflection through field() and tabData(). layout() forces a 1080
 * by 1920 pass so view holders exist before clickCell() taps them, and slowDragUp() lets a list
 * come to rest at its last cell, where the tests expect the next page to be requested. tearDown()
 * puts SplashActivity.istime and GdtStandIn.fill back to false.
 */
package com.app.tpdd.videowallper;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.R;
import com.app.tpdd.activity.SearchMeizuActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.fragment.searchfragment.SearchVideoDetaiFragmentItenNative;
import com.app.tpdd.videowallper.activity.AuthorDetaiActivity;
import com.app.tpdd.videowallper.activity.MNVideoPlayActivity;
import com.app.tpdd.videowallper.activity.SearchTagDetaiActivity;
import com.app.tpdd.videowallper.activity.SearchVideoDetaiActivity;
import com.app.tpdd.videowallper.activity.TagDetaiActivity;
import com.app.tpdd.videowallper.activity.VideoPlayActivity;
import com.app.tpdd.videowallper.activity.VideoWallPerActivity;
import com.app.tpdd.videowallper.activity.VideoWpFenLeiDetaiActivity;
import com.app.tpdd.videowallper.activity.VideoWpFenleiDetailActivityNative;
import com.app.tpdd.videowallper.fragment.VedioTabFragment;
import com.app.tpdd.videowallper.fragment.VideoFragmentItem;
import com.app.tpdd.videowallper.fragment.VideoJingXuanFragment;
import com.app.tpdd.videowallper.model.AuthorModel;
import com.app.tpdd.videowallper.model.VideoSearchModel1;

import com.app.tpdd.utils.DownloadGuolvData;
import com.app.tpdd.utils.SharedPreUtils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.comm.GdtStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live video wallpaper jobs through the real screens on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperJobsTest {

    @Before
    public void setUp() {
        ApiServer.start();
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
    }

    @After
    public void tearDown() {
        SplashActivity.istime = false;
        GdtStandIn.fill = false;
    }

    /** Idles the main looper until cond holds (requests run on loopj's threads). */
    static void await(String what, Callable<Boolean> cond) throws Exception {
        // Same polling as the ring tests but with a 15 second wall-clock deadline and 30 ms
        // sleeps; the condition is a Callable so it may use reflection and throw.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.call()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out: " + what);
            Thread.sleep(30);
        }
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    static FragmentActivity host(Fragment f) {
        // The host is a plain FragmentActivity, so no screen code runs besides the fragment's own.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView() is non-null for the caller as soon
        // as host returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    static int count(RecyclerView rv) {
        // An unset adapter counts as 0, so awaits can start polling before a screen attaches its
        // adapter.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Robolectric does not lay views out by itself here, and RecyclerView only creates view
        // holders for laid out positions, so without this findViewHolderForAdapterPosition returns
        // null.
        root.layout(0, 0, 1080, 1920);
    }

    static void clickCell(RecyclerView rv, int position) {
        layout(rv.getRootView());
        // The position must be on screen after the layout pass, or the holder is null and this
        // throws.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A slow finger drag (no fling): the list reports SCROLL_STATE_IDLE when the finger lifts. */
    static void slowDragUp(View v) {
        // On a 1920 px tall list the finger goes from y0 = 1440 to y1 = 480 in ten moves of 96 px,
        // one second of event time apart, so the release velocity stays far below a fling.
        float x = v.getWidth() / 2f, y0 = v.getHeight() * 0.75f, y1 = v.getHeight() * 0.25f;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11000, MotionEvent.ACTION_UP, x, y1, 0));
    }

    static Field field(Class<?> c, String name) throws Exception {
        // getDeclaredField only finds fields declared by c itself, so the class passed must be the
        // one that declares the field.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @SuppressWarnings("unchecked")
    static List<VideoSearchModel1.DataBean.ListBean> tabData(Fragment page) throws Exception {
        // The page must be a SearchVideoDetaiFragmentItenNative, or reading its mdata field
        // throws.
        return (List<VideoSearchModel1.DataBean.ListBean>) field(SearchVideoDetaiFragmentItenNative.class, "mdata").get(page);
    }

    @Test
    public void dongTaiTabPagesLoadTheirWordAndCellOpensPlayer() throws Exception {
        VedioTabFragment tab = new VedioTabFragment();
        FragmentActivity a = host(tab);
        layout(a.getWindow().getDecorView());
        ViewPager vp = tab.getView().findViewById(R.id.vp_ziLiao);
        // ViewPager keeps one page on each side by default, so selecting page 1 creates pages 0, 1
        // and 2, the three whose data the await counts.
        vp.setCurrentItem(1);
        layout(a.getWindow().getDecorView());
        await("tabs 高清, 动漫, 爱情 loaded", () -> {
            int loaded = 0;
            for (Fragment p : tab.getChildFragmentManager().getFragments()) {
                if (!tabData(p).isEmpty()) loaded++;
            }
            return loaded == 3;
        });
        Fragment shown = null;
        for (Fragment p : tab.getChildFragmentManager().getFragments()) {
            String word = p.getArguments().getString("position");
            List<VideoSearchModel1.DataBean.ListBean> data = tabData(p);
            // Every page must hold 21 videos whose tags or title contain the page's own word from
            // its position argument.
            assertEquals(21, data.size());
            for (VideoSearchModel1.DataBean.ListBean b : data) {
                assertTrue(word + " in " + b.getTags(), b.getTags().contains(word) || b.getTitle().contains(word));
            }
            if ("动漫".equals(word)) shown = p;
        }
        assertNotNull(shown);
        RecyclerView rv = shown.getView().findViewById(R.id.list);
        clickCell(rv, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MNVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // The cell tapped in the shown page opens MNVideoPlayActivity with that item's address and
        // title as extras.
        assertEquals(tabData(shown).get(0).getMovUrl(), next.getStringExtra("vedio_url"));
        assertEquals(tabData(shown).get(0).getTitle(), next.getStringExtra("vedio_title"));
    }

    static Intent playIntent() {
        // Shared by both player tests; the title is expected as the prefix of the saved file name.
        return intent(MNVideoPlayActivity.class)
                .putExtra("vedio_url", "http://ddmh.livehk.wsljf.com/upload/video/fengjing_1.mp4")
                .putExtra("vedio_title", "风景1");
    }

    @Test
    public void mnPlayerDownloadsThenOpensLiveWallpaperChooserWhenIstime() throws Exception {
        SplashActivity.istime = true;
        MNVideoPlayActivity a = start(MNVideoPlayActivity.class, playIntent());
        VideoView video = a.findViewById(R.id.video_view);
        ShadowVideoView sv = shadowOf(video);
        assertEquals("http://ddmh.livehk.wsljf.com/upload/video/fengjing_1.mp4", sv.getVideoURIString());
        ProgressBar bar = a.findViewById(R.id.progressbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // ShadowVideoView never prepares on its own, so the prepared callback is fired by hand; it
        // must hide the progress bar.
        sv.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, bar.getVisibility());

        a.findViewById(R.id.btn_down).performClick();
        Intent[] chooser = new Intent[1];
        await("download finished", () -> {
            Intent i;
            // All started intents are drained each round, since other activities may start before
            // the live wallpaper chooser does.
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                if (WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(i.getAction())) chooser[0] = i;
            }
            return chooser[0] != null;
        });
        ComponentName c = chooser[0].getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(VideoWallpaper.class.getName(), c.getClassName());
        // The saved path is read from VideoWallpaper's own preferences, and the file there must be
        // non-empty and named after the title.
        String path = a.getSharedPreferences(VideoWallpaper.PREFS, Context.MODE_PRIVATE)
                .getString(VideoWallpaper.KEY_PATH, null);
        File file = new File(path);
        assertTrue(file.getName().startsWith("风景1") && file.getName().endsWith(".mp4"));
        assertTrue(file.length() > 0);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void mnPlayerDownloadsThroughDownloadManagerOtherwise() {
        // With istime left false by setUp(), the download goes through DownloadManager into a
        // Movies directory and no chooser opens.
        MNVideoPlayActivity a = start(MNVideoPlayActivity.class, playIntent());
        a.findViewById(R.id.btn_down).performClick();
        ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        DownloadManager.Request r = null;
        for (long id = 0; r == null && id < 5; id++) r = dm.getRequest(id);
        assertEquals("http://ddmh.livehk.wsljf.com/upload/video/fengjing_1.mp4", shadowOf(r).getUri().toString());
        assertTrue(shadowOf(r).getDestination().getPath().contains("Movies"));
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }

    @Test
    public void authorVideosOpenPlayerWhoseTagAndAvatarOpenSearches() throws Exception {
        SplashActivity.istime = true;
        AuthorDetaiActivity author = start(AuthorDetaiActivity.class, intent(AuthorDetaiActivity.class).putExtra("uid", "1003"));
        RecyclerView rv = author.findViewById(R.id.list);
        await("author page 1", () -> count(rv) == 21);
        clickCell(rv, 0);
        Intent play = shadowOf(author).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player intent carries the author's id in Uid, which the avatar click below sends
        // back as uid.
        assertEquals("1003", play.getStringExtra("Uid"));

        VideoPlayActivity player = start(VideoPlayActivity.class, play);
        assertEquals(play.getStringExtra("url"), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        GridView tags = player.findViewById(R.id.grideview);
        assertEquals(View.VISIBLE, tags.getVisibility());
        // Tapping the first tag must start a tag search whose trimmed word appears in the Tags
        // extra of the player intent.
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        Intent tagIntent = shadowOf(player).getNextStartedActivity();
        assertEquals(SearchTagDetaiActivity.class.getName(), tagIntent.getComponent().getClassName());
        String word = tagIntent.getStringExtra("tag").trim();
        assertTrue(play.getStringExtra("Tags").contains(word));

        player.findViewById(R.id.img_icon).performClick();
        Intent authorIntent = shadowOf(player).getNextStartedActivity();
        assertEquals(AuthorDetaiActivity.class.getName(), authorIntent.getComponent().getClassName());
        assertEquals("1003", authorIntent.getStringExtra("uid"));

        SearchTagDetaiActivity tagScreen = start(SearchTagDetaiActivity.class, tagIntent);
        RecyclerView tagList = tagScreen.findViewById(R.id.list);
        // The tag search screen must load a full first page of 21.
        await("tag results", () -> count(tagList) == 21);
    }

    @Test
    public void authorPageThatFailedLoadsOnTheNextPull() throws Exception {
        AuthorDetaiActivity a = start(AuthorDetaiActivity.class, intent(AuthorDetaiActivity.class).putExtra("uid", "1003"));
        RecyclerView rv = a.findViewById(R.id.list);
        await("author page 1", () -> count(rv) == 21);
        // With the server down, page 2 fails; the await only needs the loading dialog to close.
        ApiServer.stop();
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        await("page 2 failed", () -> !ShadowDialog.getLatestDialog().isShowing());
        ApiServer.start();
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // 42 rows means the failed page 2 was requested again on the next pull instead of skipping
        // to page 3.
        await("page 2", () -> count(rv) == 42);
        // author 1003 has every 6th video from live_812 on: page 2 opens with live_686 (page 3 with live_560)
        Object page2 = ((List<?>) field(AuthorDetaiActivity.class, "mdata").get(a)).get(21);
        assertTrue(((AuthorModel.DataBean.ImagesBean.ListBean) page2).getMovUrl().contains("live_686."));
    }

    @Test
    public void authorAndSearchAnswersOfAnotherShapeSayServerError() throws Exception {
        ApiServer s = ApiServer.start();
        // These routes answer with data as a string instead of an object, for the author list and
        // the keyword search.
        s.route("api.wallpaper.example", "/liveWallpaper/userList.do", (q, r) -> r.json("{\"data\":\"\"}"));
        s.route("ddmh.livehk.wsljf.com", "/liveWallpaper/tagList.do", (q, r) -> r.json("{\"data\":\"\"}"));
        try {
            start(AuthorDetaiActivity.class, intent(AuthorDetaiActivity.class).putExtra("uid", "1003"));
            await("author toast", () -> "抱歉,服务器异常".equals(ShadowToast.getTextOfLatestToast()));
            // The toast is reset, so the second await cannot be satisfied by the author screen's
            // toast.
            ShadowToast.reset();
            SearchVideoDetaiActivity a = start(SearchVideoDetaiActivity.class, intent(SearchVideoDetaiActivity.class));
            ((EditText) a.findViewById(R.id.editText)).setText("唯美");
            a.findViewById(R.id.tv_share).performClick();
            await("search toast", () -> "抱歉,服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // ApiServer is stopped here because the routes added above must not remain for later
            // tests.
            ApiServer.stop();
        }
    }

    @Test
    public void categoryGridOpensDetailWhichLoadsPageFourThenFallsBackToAsset() throws Exception {
        VideoWallPerActivity grid = start(VideoWallPerActivity.class, intent(VideoWallPerActivity.class));
        GridView g = grid.findViewById(R.id.gride);
        await("17 categories", () -> g.getAdapter().getCount() == 17);
        // Cell 2 must start VideoWpFenleiDetailActivityNative with category id 104 as its only
        // extra.
        g.performItemClick(g.getAdapter().getView(2, null, g), 2, 2);
        Intent detail = shadowOf(grid).getNextStartedActivity();
        assertEquals(VideoWpFenleiDetailActivityNative.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("id"));

        // The caller that passes only "id" (as the first commit did) no longer reaches the parse crash.
        VideoWpFenleiDetailActivityNative a = start(VideoWpFenleiDetailActivityNative.class, detail);
        RecyclerView rv = a.findViewById(R.id.list);
        await("server page 4", () -> count(rv) == 12);
        rv.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        slowDragUp(rv);
        // 12 server rows plus the 4 bundled rows gives 16 once the drag at the last cell asks for
        // page 5 and it comes back empty.
        await("page 5 is empty: bundled fengjing.json appended", () -> count(rv) == 16);

        grid.findViewById(R.id.search_view1).performClick();
        assertEquals(SearchVideoDetaiActivity.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryDetailAppendsItsBundledListOnce() throws Exception {
        // "posiion" is the extra key as this screen reads it.
        Intent i = intent(VideoWpFenLeiDetaiActivity.class).putExtra("id", "104").putExtra("posiion", "2");
        VideoWpFenLeiDetaiActivity a = start(VideoWpFenLeiDetaiActivity.class, i);
        RecyclerView rv = a.findViewById(R.id.list);
        await("server page 4", () -> count(rv) == 12);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        await("page 5 is empty: fengjing.json appended", () -> count(rv) == 16);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The await ends on either the server-error toast or any growth; the count must stay 16,
        // so the bundled list is appended only once.
        await("page 6 is empty too", () -> "抱歉,服务器异常".equals(ShadowToast.getTextOfLatestToast()) || count(rv) > 16);
        assertEquals(16, count(rv));
    }

    @Test
    public void keywordSearchLoadsAndClears() throws Exception {
        SearchVideoDetaiActivity a = start(SearchVideoDetaiActivity.class, intent(SearchVideoDetaiActivity.class));
        RecyclerView rv = a.findViewById(R.id.list);
        ((EditText) a.findViewById(R.id.editText)).setText("唯美");
        a.findViewById(R.id.tv_share).performClick();
        await("search results", () -> count(rv) == 21);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // Each pull adds one page of 21: 21, 42, then 63.
        await("page 2", () -> count(rv) == 42);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        await("page 3", () -> count(rv) == 63);
        // The clear button must empty both the list and the text field synchronously.
        a.findViewById(R.id.clear).performClick();
        assertEquals(0, count(rv));
        EditText edit = a.findViewById(R.id.editText);
        assertEquals("", edit.getText().toString());
        // 动物 has 54 videos: page 1 holds 21 (page 3 would hold 12), and a repeated search shows the same 21
        edit.setText("动物");
        a.findViewById(R.id.tv_share).performClick();
        await("动物 page 1", () -> count(rv) == 21);
        a.findViewById(R.id.tv_share).performClick();
        // A repeated search empties the list at once and reloads page 1, so results are replaced
        // rather than appended.
        assertEquals(0, count(rv));
        await("动物 page 1 again", () -> count(rv) == 21);
    }

    @Test
    public void keywordSearchTakesAWordThatABlockedWordContains() throws Exception {
        DownloadGuolvData.GuolvData(RuntimeEnvironment.getApplication());   // as MainActivity1 does at start
        SearchVideoDetaiActivity a = start(SearchVideoDetaiActivity.class, intent(SearchVideoDetaiActivity.class));
        RecyclerView rv = a.findViewById(R.id.list);
        ((EditText) a.findViewById(R.id.editText)).setText("情");   // 情侣 videos; the list blocks 色情
        a.findViewById(R.id.tv_share).performClick();
        // A full page of 21 shows the search went out although the word is part of a blocked
        // entry.
        await("情 results", () -> count(rv) == 21);
    }

    @Test
    public void tagScreenLoadsTheNextTagPageAtTheEndAndOnPullUp() throws Exception {
        Intent i = intent(TagDetaiActivity.class).putExtra("tag", "风景").putExtra("posiion", "2");
        TagDetaiActivity a = start(TagDetaiActivity.class, i);
        RecyclerView rv = a.findViewById(R.id.list);
        // The bundled list is shown before any request, so 4 rows are present right after start.
        assertEquals(4, count(rv));   // bundled fengjing.json
        layout(a.getWindow().getDecorView());
        // With 4 cells on a 1920 px screen the last cell is already visible, so a 10 px scroll
        // coming to rest is enough to request page 2: 4 + 21 = 25, and a pull gives 46.
        rv.smoothScrollBy(0, 10);   // comes to rest with the last cell on screen
        await("tag page 2 appended", () -> count(rv) == 25);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        await("tag page 3 appended", () -> count(rv) == 46);
    }

    @Test
    public void jingXuanLoadsAndItsSearchButtonOpensSearchMeizu() throws Exception {
        VideoJingXuanFragment f = new VideoJingXuanFragment();
        FragmentActivity a = host(f);
        RecyclerView rv = f.getView().findViewById(R.id.gride);
        await("精选 page 1", () -> count(rv) == 12);
        View search = f.getView().findViewById(R.id.tv_share);
        assertTrue(search.isShown());
        search.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchMeizuActivity.class.getName(), next.getComponent().getClassName());
        SearchMeizuActivity s = start(SearchMeizuActivity.class, next);
        // SearchMeizuActivity must not finish itself when started from this intent.
        assertFalse(s.isFinishing());
    }

    @Test
    public void jingXuanLeftBeforeAnEmptyPageArrives() throws Exception {
        VideoJingXuanFragment f = new VideoJingXuanFragment();
        FragmentActivity a = host(f);
        RecyclerView rv = f.getView().findViewById(R.id.gride);
        await("精选 page 1", () -> count(rv) == 12);
        field(VideoJingXuanFragment.class, "pager").setInt(f, 68);   // 816 videos, 12 a page: page 69 is empty
        rv.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        slowDragUp(rv);   // stops at the last cell: page 69 is asked, and the screen is left before it answers
        // The fragment is removed while page 69 is in flight; rows growing past 12 afterwards
        // shows the empty answer still appends local data without throwing.
        a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        await("local data appended", () -> count(rv) > 12);
    }

    @Test
    public void categoryTabPageLoadsItsAds() throws Exception {
        SplashActivity.istime = true;
        GdtStandIn.fill = true;
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        VideoFragmentItem page = VideoFragmentItem.newInstance(2);
        host(page);
        RecyclerView rv = page.getView().findViewById(R.id.list);
        // Category 2's page holds 12 videos, and with istime and fill on one ad row is inserted at
        // adapter position 2, so the count is 13.
        await("12 videos + the ad row at 2", () -> count(rv) == 13);
    }

    @Test
    public void tabPageAdRowKeepsCellPositionsAndGoesOnClose() throws Exception {
        SplashActivity.istime = true;
        GdtStandIn.fill = true;
        ShadowBuild.setBrand("google");
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        SearchVideoDetaiFragmentItenNative page = SearchVideoDetaiFragmentItenNative.newInstance("爱情",
                "http://ddmh.livehk.wsljf.com/liveWallpaper/tagList.do?pageSize=21&tagTxt=爱情&page=1", "");
        FragmentActivity a = host(page);
        RecyclerView rv = page.getView().findViewById(R.id.list);
        // 21 videos plus an ad row at position 3 gives 22; the ad view is the first child of that
        // row.
        await("21 videos + ad row 3", () -> count(rv) == 22);
        layout(rv.getRootView());
        NativeExpressADView ad = (NativeExpressADView) ((ViewGroup) rv.findViewHolderForAdapterPosition(3).itemView).getChildAt(0);
        // Because the ad row sits at 3, adapter position 4 shows data item 3, whose address the
        // started player must get.
        clickCell(rv, 4);
        assertEquals(tabData(page).get(3).getMovUrl(), shadowOf(a).getNextStartedActivity().getStringExtra("vedio_url"));
        // Closing the ad removes its row, leaving the 21 videos.
        page.onADClosed(ad);
        assertEquals(21, count(rv));
    }
}
