/*
 * Drives the ringtone screens end to end under Robolectric against ApiServer, which up() starts
 * and down() stops around every test. Each test builds the real activities, follows the Intents
 * they start through open(), and polls with waitFor, because list requests answer off the main
 * thread while the main looper has to be idled by hand. up() registers sixty ring audio sources
 * with ShadowMediaPlayer so that tapping a row can reach the playing state, and private fields
 * such as mediaPlayer, rlist and mlist are read by reflection. SplashModle's openadurl,
 * GdtStandIn.fill and the proxy properties are put back in finally blocks, and up() resets
 * SplashActivity.istime.
 */
package com.app.tpdd.ring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.activity.SearchRingActivity;
import com.app.tpdd.activity.SearchRingActivityItem;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.fragment.SearchRingFragmentR;
import com.app.tpdd.lingsheng.LingshengActivity;
import com.app.tpdd.lingsheng.LingshengDeteailActivity;
import com.app.tpdd.lingsheng.LingshengModle;
import com.app.tpdd.ringxx.activity.FenLeiDetailRingXXActivity;
import com.app.tpdd.ringxx.activity.MainRingXXActivity;
import com.bytedance.sdk.openadsdk.PangleStandIn;
import com.qq.e.comm.GdtStandIn;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.ringxx.fragment.FenLeiRingXXFragment;
import com.app.tpdd.ringxx.fragment.RingXXBannerHomeFragment;
import com.app.tpdd.ringxx.model.RingXXFenLeiDetailModel;
import com.app.tpdd.utils.SharedPreUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Ringtone home, the ring tab host, categories and search, through the real screens on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RingJobsTest {

    @Before
    public void up() {
        ApiServer.start();
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        // istime is reset to false before every test, so only the two start-up ad tests, which set
        // it to true themselves, run with it on.
        SplashActivity.istime = false;
        // the server's rings play from Media.audio("ring_<id>")
        for (int id = 1; id <= 60; id++) {
            // MediaInfo(20000, 0) gives each ring a 20000 ms duration and no preparation delay, so
            // a prepared ring reports isPlaying as soon as the posted prepare completes on the
            // main looper.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Media.audio("ring_" + id)), new ShadowMediaPlayer.MediaInfo(20000, 0));
        }
    }

    @After
    public void down() {
        ApiServer.stop();
    }

    /**
     * Each round first idles the main looper for 50 ms of virtual time, so callbacks posted by the
     * worker threads run before the check, then sleeps 20 ms of real time to let those threads
     * progress; the 10 second deadline is wall-clock time, and on expiry the test fails with the
     * given description.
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

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The target is checked before building, so if a screen starts the wrong activity the test
        // fails here instead of building the expected class from a mismatched intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // first requests have already been sent when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int rows(Activity a) {
        return ((ListView) a.findViewById(R.id.left_listview)).getAdapter().getCount();
    }

    private static AlertDialog longPress(Activity a, int position) {
        ListView lv = a.findViewById(R.id.left_listview);
        // The long-click listener is called directly with a null view instead of a touch gesture,
        // and it must return true (consumed) before the dialog it opened is fetched.
        assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, 0));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void ringHomeCellOpensShuffledListThatPlaysAndDownloads() throws Exception {
        LingshengActivity home = Robolectric.buildActivity(LingshengActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The home screen places RingXXBannerHomeFragment in R.id.container only once the looper
        // has run the pending fragment transaction.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RingXXBannerHomeFragment);
        GridView grid = home.findViewById(R.id.left_listview);
        assertEquals(10, grid.getAdapter().getCount());
        // Position 1 is the second of the ten cells; its started intent carries the list address
        // in the url extra, whose last segment is compared in percent-encoded form.
        grid.performItemClick(grid, 1, 0);
        Intent i = shadowOf(home).getNextStartedActivity();
        assertTrue(i.getStringExtra("url").endsWith("/%E6%B8%AF%E5%8F%B0.json"));
        LingshengDeteailActivity list = open(LingshengDeteailActivity.class, i);
        waitFor("港台 rings", () -> rows(list) == 6);

        ((ListView) list.findViewById(R.id.left_listview)).performItemClick(null, 2, 0);
        // mediaPlayer is the activity's own player; tapping row 2 must bring it to isPlaying,
        // which depends on the ring's audio having been registered in up().
        MediaPlayer player = ReflectionHelpers.getField(list, "mediaPlayer");
        waitFor("playing", player::isPlaying);

        // The positive button of the long-press dialog must enqueue exactly one request with the
        // system DownloadManager.
        longPress(list, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager dm = shadowOf((DownloadManager) list.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());

        // the banner opens the newest rings
        home.findViewById(R.id.img_lsbanner).performClick();
        // The banner starts another LingshengDeteailActivity whose list holds 12 rings, unlike the
        // 6 of the cell opened above.
        LingshengDeteailActivity newest = open(LingshengDeteailActivity.class, shadowOf(home).getNextStartedActivity());
        waitFor("newest rings", () -> rows(newest) == 12);
    }

    @Test
    public void ringThatCannotBeOpenedSaysSoAndHidesTheSpinner() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LingshengDeteailActivity.class)
                .putExtra("url", "http://ringtones.example/lingshengdaquan/最新铃声.json");
        LingshengDeteailActivity list = open(LingshengDeteailActivity.class, i);
        waitFor("newest rings", () -> rows(list) == 12);
        List<LingshengModle.ResultDTO.AaDTO> rings = ReflectionHelpers.getField(list, "rlist");
        // addException makes setDataSource throw this IOException for the first ring's address, so
        // the tap below fails before the player is prepared.
        ShadowMediaPlayer.addException(DataSource.toDataSource(rings.get(0).getUrl()), new IOException("unreachable"));
        MediaPlayer player = ReflectionHelpers.getField(list, "mediaPlayer");
        // EMULATE makes calls the activity makes on the player in an invalid state behave as on a
        // device instead of failing the test, so only the toast and dialog are checked.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        ((ListView) list.findViewById(R.id.left_listview)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("抱歉！该歌曲播放失败", ShadowToast.getTextOfLatestToast());
        // The loading dialog shown for the tap must be hidden again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ringTabHostShowsRingsCategoriesAndSearch() {
        MainRingXXActivity a = Robolectric.buildActivity(MainRingXXActivity.class).setup().get();
        FragmentTabHost host = a.findViewById(android.R.id.tabhost);
        ShadowTabHost tabs = Shadow.extract(host);
        String[] labels = {"铃声", "分类", "发现"};
        Class<?>[] types = {RingXXBannerHomeFragment.class, FenLeiRingXXFragment.class, SearchRingFragmentR.class};
        // Tab tags are single letters built as 'a' + t, so t = 0, 1, 2 gives "a", "b", "c", each
        // paired with the label and fragment type at the same index.
        for (int t = 0; t < 3; t++) {
            host.setCurrentTab(t);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getSpecByTag(String.valueOf((char) ('a' + t))));
            TextView label = spec.getIndicatorAsView().findViewById(R.id.tv_tabs_home);
            assertEquals(labels[t], label.getText().toString());
            // After idling, R.id.realtabcontent must hold exactly the fragment class for the
            // selected tab.
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            assertEquals(types[t], f.getClass());
        }
    }

    @Test
    public void startUpAdShowsPangleNoAdThenAsksGdt() throws Exception {
        SplashActivity.istime = true;
        // With istime on, openadurl "openCSJAD" selects the start-up ad chain that the waitFor
        // below expects to produce PangleStandIn.NO_AD_MSG.
        SplashModle.getSplashModle().setOpenadurl("openCSJAD");
        try {
            Robolectric.buildActivity(MainRingXXActivity.class).setup();
            // Pangle answers no ad: its message is shown and the chain goes on to GDT
            waitFor("Pangle's no-ad toast", () -> PangleStandIn.NO_AD_MSG.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The object returned by getSplashModle() outlives this test, so openadurl goes back
            // to "0" even when the wait fails.
            SplashModle.getSplashModle().setOpenadurl("0");
        }
    }

    @Test
    public void gdtFallbackShowsAnAdAgainAfterTheTabHostWasStopped() throws Exception {
        SplashActivity.istime = true;
        SplashModle.getSplashModle().setOpenadurl("openGDTAD");
        // With fill set, GdtStandIn is expected to produce an ad that appears as a dialog.
        GdtStandIn.fill = true;
        try {
            ActivityController<MainRingXXActivity> c = Robolectric.buildActivity(MainRingXXActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The first dialog is dismissed, so a showing latest dialog at the end can only be a
            // new one made after the stop and restart.
            ShadowDialog.getLatestDialog().dismiss();
            // Takes the tab host through a full stop and restart before asking for the ad again by
            // calling loadInsertAD directly.
            c.pause().stop().restart().start().resume();
            // Pangle has no ad, so its fallback asks GDT again for the same placement
            c.get().loadInsertAD(c.get());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            GdtStandIn.fill = false;
            SplashModle.getSplashModle().setOpenadurl("0");
        }
    }

    @Test
    public void categoryOpensRingsThatPageOnPullUpAndDownloadOnLongPress() throws Exception {
        MainRingXXActivity a = Robolectric.buildActivity(MainRingXXActivity.class).setup().get();
        ((FragmentTabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = a.findViewById(R.id.fl_gld);
        // The category tab's grid holds 9 cells; cell 4 must start the detail screen with its
        // TAGID and TITLE extras.
        assertEquals(9, grid.getAdapter().getCount());
        grid.performItemClick(grid, 4, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("317149", i.getStringExtra("TAGID"));
        assertEquals("电音", i.getStringExtra("TITLE"));

        // 抖音热歌 holds every ring: 48 in pages of 20
        grid.performItemClick(grid, 0, 0);
        FenLeiDetailRingXXActivity detail = open(FenLeiDetailRingXXActivity.class, shadowOf(a).getNextStartedActivity());
        // Each pull-up from BOTTOM loads the next page: 20, then 20 + 20 = 40, then 40 + 8 = 48
        // once the last partial page arrives.
        waitFor("page 1", () -> rows(detail) == 20);
        detail.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("page 2", () -> rows(detail) == 40);
        detail.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("page 3", () -> rows(detail) == 48);

        longPress(detail, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager dm = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        DownloadManager.Request r = null;
        // Request ids are not asserted, so ids 0 to 4 are tried until getRequest returns the one
        // enqueued request.
        for (long id = 0; r == null && id < 5; id++) r = dm.getRequest(id);
        assertTrue(shadowOf(r).getUri().toString().startsWith("http://media.example/audio/ring_"));
        // The ring is saved under a Music directory and its address comes from the media host,
        // with no other activity started.
        assertTrue(shadowOf(r).getDestination().getPath().contains("Music"));
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);
    }

    @Test
    public void categoryRingsPlayTheLastTapAndReportAFailedOne() throws Exception {
        // The detail screen is opened directly with only the TAGID extra, without passing through
        // the category grid.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FenLeiDetailRingXXActivity.class).putExtra("TAGID", "317133");
        FenLeiDetailRingXXActivity detail = open(FenLeiDetailRingXXActivity.class, i);
        waitFor("page 1", () -> rows(detail) == 20);
        ListView lv = detail.findViewById(R.id.left_listview);
        MediaPlayer player = ReflectionHelpers.getField(detail, "mediaPlayer");
        // a second tap while the first ring is still preparing
        lv.performItemClick(null, 0, 0);
        // Row 1 is tapped before row 0 has prepared; the player must still end up playing.
        lv.performItemClick(null, 1, 0);
        waitFor("playing", player::isPlaying);

        // a ring that fails while preparing is reported, and the failed player is not stopped
        List<RingXXFenLeiDetailModel.DataDTO> rings = ReflectionHelpers.getField(detail, "mlist");
        // A preparation delay of -1 means preparation never completes, so ring 2 stays in the
        // preparing state when the error is fired.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rings.get(2).getAudiourl()), new ShadowMediaPlayer.MediaInfo(20000, -1));
        lv.performItemClick(null, 2, 0);
        // ASSERT makes any call that is not allowed in the error state fail the test, so if the
        // error handler called stop() on the failed player this test would fail.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("抱歉!该歌曲播放失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryRequestRefusedBehindAProxyHidesTheSpinner() {
        // Plain http requests go through a proxy at a host the test never runs, so the category
        // request fails.
        System.setProperty("http.proxyHost", "10.0.0.1");
        System.setProperty("http.proxyPort", "8080");
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), FenLeiDetailRingXXActivity.class).putExtra("TAGID", "317133");
            open(FenLeiDetailRingXXActivity.class, i);
            // The failure toast and the hidden dialog are checked right after open without
            // waiting, so the failure is expected to be reported by then.
            assertEquals("当前网络异常！请检查网络！", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Clearing both properties keeps later tests from sending their requests through the
            // proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void searchShowsHotWordsAndTipsThenPagesResultsByNextPage() throws Exception {
        SearchRingActivity a = Robolectric.buildActivity(SearchRingActivity.class).setup().get();
        GridView hot = a.findViewById(R.id.gride);
        waitFor("hot words", () -> hot.getAdapter().getCount() == 20);
        // Row 0 is built from the adapter directly, and its title is the rank, three spaces and
        // the word.
        TextView first = hot.getAdapter().getView(0, null, hot).findViewById(R.id.title);
        assertEquals("1   晚风轻唱", first.getText().toString());

        EditText et = a.findViewById(R.id.editText);
        et.setText("林夏");
        RecyclerView tips = a.findViewById(R.id.listview);
        // Typing alone must fill the tip list with 7 entries; the row is then awaited separately
        // because the RecyclerView needs a layout pass before view holder 0 exists.
        waitFor("tips", () -> tips.getAdapter().getItemCount() == 7);
        waitFor("tip row", () -> tips.findViewHolderForAdapterPosition(0) != null);
        tips.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("林夏", shadowOf(a).getNextStartedActivity().getStringExtra("position"));

        et.setText("铃声");
        shadowOf(a).setCurrentFocus(et);
        // Enter is sent with the field as current focus, and the results screen must get the typed
        // word as its toolbar title.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        SearchRingActivityItem results = open(SearchRingActivityItem.class, shadowOf(a).getNextStartedActivity());
        assertEquals("铃声", ((TextView) results.findViewById(R.id.tool_bar_title)).getText().toString());
        waitFor("page 1", () -> rows(results) == 30);
        results.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The second page adds 18 rows (30 + 18 = 48), and a third pull only shows the end-of-list
        // toast.
        waitFor("page 2", () -> rows(results) == 48);
        results.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingSearchWhileACachedWordIsPending() throws Exception {
        ActivityController<SearchRingActivity> c = Robolectric.buildActivity(SearchRingActivity.class).setup();
        EditText et = c.get().findViewById(R.id.editText);
        RecyclerView tips = c.get().findViewById(R.id.listview);
        et.setText("林夏");
        waitFor("tips", () -> tips.getAdapter().getItemCount() == 7);
        // Clearing and retyping the word whose tips already arrived leaves a lookup pending when
        // the activity is torn down.
        et.setText("");
        et.setText("林夏");
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void failedSearchFallsBackToRecommendedRings() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchRingActivityItem.class).putExtra("position", "没有这首歌");
        SearchRingActivityItem results = open(SearchRingActivityItem.class, i);
        // A word with no results makes the screen load a fallback list of 20 recommended rings and
        // say so in a toast.
        waitFor("fallback list", () -> rows(results) == 20);
        assertEquals("抱歉！搜索系统出现异常，已为您推荐其他铃声", ShadowToast.getTextOfLatestToast());

        ((ListView) results.findViewById(R.id.left_listview)).performItemClick(null, 0, 0);
        MediaPlayer player = ReflectionHelpers.getField(results, "mediaPlayer");
        waitFor("playing", player::isPlaying);
        // The neutral button of the long-press dialog must start an activity with the system sound
        // settings action.
        longPress(results, 0).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(results).getNextStartedActivity().getAction());
    }

    @Test
    public void secondRingTappedWhileFirstLoadsPlaysAndHidesSpinner() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchRingActivityItem.class).putExtra("position", "铃声");
        SearchRingActivityItem results = open(SearchRingActivityItem.class, i);
        waitFor("page 1", () -> rows(results) == 30);
        ListView lv = results.findViewById(R.id.left_listview);
        lv.performItemClick(null, 0, 0);
        lv.performItemClick(null, 1, 0);   // before the first one has prepared
        MediaPlayer player = ReflectionHelpers.getField(results, "mediaPlayer");
        // Both taps land before the first prepare; the player must end playing with the loading
        // dialog hidden.
        waitFor("playing", player::isPlaying);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
