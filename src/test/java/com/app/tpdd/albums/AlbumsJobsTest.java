/*
 * Robolectric tests that open real activities and one fragment against the stubserver HTTP server,
 * wait for their asynchronous loads, then click items. They check the intents, toasts, popups and
 * download requests that follow. A fresh server is started before and stopped after each test, and
 * some tests also reroute or stop it partway through. Each step moves from one screen to the next
 * by taking the intent the last activity started and building the target from it, with open
 * checking that the intent names the expected class.
 */
package com.app.tpdd.albums;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.R;
import com.app.tpdd.activity.MeiZuZhuanTiActivityAD;
import com.app.tpdd.activity.MeinvPicActivity;
import com.app.tpdd.activity.MeinvPicDetailActivity;
import com.app.tpdd.activity.MeizuZhuanTiDetailActivity;
import com.app.tpdd.activity.PicActivity;
import com.app.tpdd.activity.SougoudoutuwebActivity;
import com.app.tpdd.androidbizhi.activity.AndroidTouXiangActivity;
import com.app.tpdd.androidbizhi.activity.DoutuDetailActivity;
import com.app.tpdd.androidbizhi.activity.TouXiangDetailActivity;
import com.app.tpdd.androidbizhi.fragment.MeiNvPicFragment8;
import com.app.tpdd.pictureview.ImagePagerActivity;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Avatars, emoji, theme topics and photo albums, each through the real screens on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsJobsTest {

    @Before
    public void up() {
        ApiServer.start();
    }

    @After
    public void down() {
        ApiServer.stop();
    }

    /** Polls the main looper (requests answer on other threads) until ok holds, for at most 10 s. */
    /** A user's drag that comes to rest: RecyclerView tells its scroll listeners DRAGGING, then IDLE. */
    private static void dragEnds(RecyclerView list) {
        try {
            // setScrollState is not public, so reflection reaches it; a missing method or access
            // error becomes an AssertionError that fails the test.
            java.lang.reflect.Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
            state.setAccessible(true);
            state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
            state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(String what, BooleanSupplier ok) throws InterruptedException {
        // The 10-second deadline is wall-clock time; each round advances the looper 50 ms, checks
        // the condition, then sleeps 20 ms of real time so request threads can post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked after idling, so an answer posted during the idle is seen
            // in the same round.
            if (ok.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Confirms the intent targets the expected class before building it with the intent's
        // extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity a) {
        // Robolectric removes the intent it returns, so each call moves on to the next started
        // activity.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void avatarCategoryDetailPagesAndOpensPicture() throws Exception {
        AndroidTouXiangActivity home = Robolectric.buildActivity(AndroidTouXiangActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.grideview);
        // The category grid has eight entries, and clicking position 1 starts the detail screen
        // with that category's TXID.
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(grid, 1, 0);
        Intent i = next(home);
        assertEquals("tx02", i.getStringExtra("TXID"));
        TouXiangDetailActivity detail = open(TouXiangDetailActivity.class, i);
        assertEquals("女生头像", ((TextView) detail.findViewById(R.id.tool_bar_title)).getText().toString());
        RecyclerView list = detail.findViewById(R.id.listview);
        // The first page holds 30 avatars.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 30);
        // 75 avatars in the category: a scroll that comes to rest on the last one loads the next skip (30, 60, ...).
        // One drag per page that has arrived, resting on the last cell: the screen asks for the next skip.
        int[] draggedAt = {0};
        waitFor("all 75 avatars", () -> {
            int count = list.getAdapter().getItemCount();
            if (count < 75 && count > draggedAt[0]) {
                // Scrolling far past the end makes the last laid-out cell the last adapter item.
                list.scrollBy(0, 1000000);
                int[] last = ((StaggeredGridLayoutManager) list.getLayoutManager()).findLastVisibleItemPositions(null);
                // The grid has two spans, so the last visible position is the larger of the two
                // entries; at 30 items the drag is sent when it reaches 29, which requests skip
                // 30, and the same happens at 60, until the count reaches 75.
                if (Math.max(last[0], last[1]) == count - 1) {
                    draggedAt[0] = count;
                    dragEnds(list);
                }
            }
            return count == 75;
        });
        // Returning to the top gives cell 0 a view holder again after the long scroll recycled it.
        list.scrollToPosition(0);
        waitFor("cell 0 laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pic = next(detail);
        assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
        assertTrue(pic.getStringExtra("picurl").startsWith("http://media.example/img/avatar/"));
    }

    @Test
    public void emojiCategoryDetailSavesGifAndPng() throws Exception {
        SougoudoutuwebActivity cats = Robolectric.buildActivity(SougoudoutuwebActivity.class).setup().get();
        GridView grid = cats.findViewById(R.id.grideview);
        grid.performItemClick(grid, 2, 0);
        Intent i = next(cats);
        assertEquals("3", i.getStringExtra("doutuid"));
        DoutuDetailActivity detail = open(DoutuDetailActivity.class, i);
        assertEquals("猫咪", ((TextView) detail.findViewById(R.id.tool_bar_title)).getText().toString());
        GridView emojis = detail.findViewById(R.id.gride);
        // One page of emojis holds 36.
        waitFor("page of 36", () -> emojis.getAdapter().getCount() == 36);

        // Item 0 is a gif: DownloadTaskGif fetches it into Pictures.
        emojis.performItemClick(emojis, 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The tv_pick_zone option is hidden for this item, and tapping tv_pick_phone must close
        // the popup before the save starts.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.tv_pick_zone).getVisibility());
        popup.getContentView().findViewById(R.id.tv_pick_phone).performClick();
        assertTrue(!popup.isShowing());
        // The gif save finishes on another thread and reports by toast, so the test waits for the
        // toast text.
        waitFor("gif saved", () -> "下载成功请在相册文件夹下中查看".equals(ShadowToast.getTextOfLatestToast()));

        // Item 1 is a png: the system downloader, into Downloads.
        emojis.performItemClick(emojis, 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pick_phone).performClick();
        DownloadManager dm = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, because the gif saved in the step before did not go
        // through DownloadManager.
        assertEquals(1, shadowOf(dm).getRequestCount());
        String dest = shadowOf(shadowOf(dm).getRequest(0)).getDestination().toString();
        assertTrue(dest, dest.contains("Download") && dest.endsWith(".png"));
    }

    @Test
    public void emptyEmojiAnswerClosesTheLoadingDialog() throws Exception {
        // start returns the server, so the emoji list route can be overridden to answer with an
        // empty body for this test.
        ApiServer.start().route("kcb-api.qianr.com", "/emoji_v1/emoji/get-list-by-cate", (q, r) -> r.json(""));
        open(DoutuDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoutuDetailActivity.class).putExtra("doutuid", "3"));
        waitFor("failure toast", () -> "抱歉加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failure path must also dismiss the loading dialog, not only show a toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void topicListOpensTopicWallpapers() throws Exception {
        MeiZuZhuanTiActivityAD topics = Robolectric.buildActivity(MeiZuZhuanTiActivityAD.class).setup().get();
        RecyclerView list = topics.findViewById(R.id.listview);
        // The first page holds 30 topics.
        waitFor("topics", () -> list.getAdapter().getItemCount() == 30);
        waitFor("cell 0 laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent i = next(topics);
        String id = i.getStringExtra("id");
        MeizuZhuanTiDetailActivity detail = open(MeizuZhuanTiDetailActivity.class, i);
        RecyclerView wps = detail.findViewById(R.id.listview);
        // The test expects 6 plus the id modulo 7 wallpapers; for id 3083, 3083 % 7 = 3, which
        // gives 9.
        int count = 6 + Integer.parseInt(id) % 7;
        waitFor("topic " + id, () -> wps.getAdapter().getItemCount() == count);
        waitFor("cell laid out", () -> wps.findViewHolderForAdapterPosition(0) != null);
        wps.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picture URL carries the topic id and item index 0.
        assertTrue(next(detail).getStringExtra("picurl").contains("/img/topicwp/" + id + "_0_"));
    }

    @Test
    public void topicListStartsAtFirstTopicAndBehindWifiProxyHidesSpinner() throws Exception {
        MeiZuZhuanTiActivityAD topics = Robolectric.buildActivity(MeiZuZhuanTiActivityAD.class).setup().get();
        RecyclerView list = topics.findViewById(R.id.listview);
        waitFor("cell 0 laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("3083", next(topics).getStringExtra("id"));   // the server's first topic

        // With the http proxy system properties set, a fresh topic screen must end with its
        // loading dialog not showing.
        System.setProperty("http.proxyHost", "10.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        try {
            Robolectric.buildActivity(MeiZuZhuanTiActivityAD.class).setup();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The properties are cleared in finally so later tests in the same JVM see no proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void unknownTopicShowsNoData() throws Exception {
        // With id 1 the screen must show its no-data toast and leave the list empty.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MeizuZhuanTiDetailActivity.class).putExtra("id", "1");
        MeizuZhuanTiDetailActivity detail = open(MeizuZhuanTiDetailActivity.class, i);
        waitFor("toast", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.listview)).getAdapter().getItemCount());
    }

    @Test
    public void albumsOpenDetailAndPagerWithCounterAndDownload() throws Exception {
        // The bundled albums (mn5.json) in their fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeiNvPicFragment8 fragment = MeiNvPicFragment8.newInstance(0);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView albums = fragment.getView().findViewById(R.id.listview);
        // The eight albums come from the bundled asset, so the count is checked without waiting.
        assertEquals(8, albums.getAdapter().getItemCount());
        waitFor("album cell", () -> albums.findViewHolderForAdapterPosition(0) != null);
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent fromAsset = next(host);
        assertTrue(fromAsset.getStringExtra("album_address").startsWith("album_data/10"));

        // The network album list pages on a bottom pull.
        MeinvPicActivity list = Robolectric.buildActivity(MeinvPicActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.gridview);
        waitFor("page 1", () -> grid.getAdapter().getCount() == 12);
        // Calling onRefresh with BOTTOM acts as a bottom pull and appends the next page of 12.
        list.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("page 2", () -> grid.getAdapter().getCount() == 24);
        // Position 13 lies in page 2, and its address must be album_data/1014.
        grid.performItemClick(grid, 13, 0);
        Intent i = next(list);
        assertEquals("album_data/1014", i.getStringExtra("album_address"));
        assertEquals("写真集14", ((TextView) open(MeinvPicDetailActivity.class, i).findViewById(R.id.tool_bar_title)).getText().toString());

        MeinvPicDetailActivity detail = open(MeinvPicDetailActivity.class, fromAsset);
        GridView pics = detail.findViewById(R.id.gridview);
        // At least four pictures are needed because the pager is moved to index 3 below.
        waitFor("album pictures", () -> pics.getAdapter().getCount() >= 4);
        int n = pics.getAdapter().getCount();
        pics.performItemClick(pics, 2, 0);
        ImagePagerActivity pager = open(ImagePagerActivity.class, next(detail));
        TextView counter = pager.findViewById(R.id.indicator);
        // The counter is one-based: clicked position 2 shows 3 of n, and moving to index 3 shows
        // 4.
        assertEquals("3/" + n, counter.getText().toString());
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(3);
        assertEquals("4/" + n, counter.getText().toString());
        pager.findViewById(R.id.btn_down).performClick();
        DownloadManager dm = (DownloadManager) pager.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        String album = fromAsset.getStringExtra("album_address").substring("album_data/".length());
        // The download URL is built from the album id, the one-based picture number 4 and a
        // 360x480 size suffix.
        assertEquals("http://media.example/img/album/" + album + "_4_360x480.jpg", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        // The destination is URI-decoded so an encoded app name compares as plain text.
        String dest = Uri.decode(shadowOf(shadowOf(dm).getRequest(0)).getDestination().toString());
        assertTrue(dest, dest.contains("Pictures/" + pager.getString(R.string.app_name) + "/"));
    }

    @Test
    public void albumPullAfterFailedPullLoadsTheFailedPage() throws Exception {
        MeinvPicActivity list = Robolectric.buildActivity(MeinvPicActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.gridview);
        waitFor("page 1", () -> grid.getAdapter().getCount() == 12);
        // With the server stopped, the next pull fails and shows a toast.
        ApiServer.stop();
        list.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("failure", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        ApiServer.start();
        // After the restart the pull must ask again for page 2, not page 3, so the grid grows from
        // 12 to 24 and position 13 holds the same album as on a clean run.
        list.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("page 2", () -> grid.getAdapter().getCount() == 24);
        grid.performItemClick(grid, 13, 0);
        assertEquals("album_data/1014", next(list).getStringExtra("album_address"));
    }
}
