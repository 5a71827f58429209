/*
 * Robolectric tests of the launch path and the main screen. Each test starts either the splash
 * screen or the main activity directly, idles the main looper, and checks the tab labels, drawer
 * navigation, the share chooser or back-key handling. One stubserver HTTP server runs for the
 * whole class. SplashActivity keeps its istime and isverson flags in static fields, so they are
 * reset after every test to keep one test's branch out of the next.
 */
package com.app.tpdd;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.androidbizhi.activity.AndroidSecondActivity;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen: launcher flags, tab bar of each branch, drawer, share menu, double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @After
    public void reset() {
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
    }

    /**
     * Building through setup must finish the splash at once and start MainActivity1; returning
     * that intent lets the caller launch the main screen with the same extras.
     */
    private static Intent launchSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static MainActivity1 main(Intent intent) {
        MainActivity1 a = Robolectric.buildActivity(MainActivity1.class, intent).setup().get();
        // Idling runs the work posted during setup, so tabs and views exist before the caller
        // inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Labels of the tab indicators, in order (found by id: Robolectric's TabHost keeps them outside the TabWidget). */
    private static List<String> tabLabels(MainActivity1 a) {
        List<String> labels = new ArrayList<>();
        collect(a.findViewById(android.R.id.tabhost), labels);
        return labels;
    }

    private static void collect(View v, List<String> out) {
        // A view with the tab label id is recorded and not searched further; any other ViewGroup
        // is walked depth-first, so labels come out in child order.
        if (v.getId() == R.id.tv_tabs_home) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void firstStartOpensMainScreenWithRingTab() {
        Intent next = launchSplash();
        // first start: timectl (300) days have not passed yet; the default version list does not hold versionCode 1
        assertFalse(SplashActivity.istime);
        assertFalse(SplashActivity.isverson);
        // Without the istime branch the bar has four tabs, with the ring tone tab third.
        assertEquals(Arrays.asList("壁纸", "动态", "铃声", "我的"), tabLabels(main(next)));
    }

    @Test
    public void afterTimectlDaysTheOpenBranchShowsResourceAndGameTabs() {
        // SharedPreUtils is initialized before putInt writes through it.
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        // Stores a first launch 301 days back, one day past the 300-day threshold: 301 × 86400 =
        // 26,006,400 seconds subtracted from the current time.
        int firstStart = (int) TimeControlUtils.getCurrentTime() - 301 * 24 * 60 * 60;
        SharedPreUtils.putInt(SplashActivity.FIRSTLUNCHTIME, firstStart);
        Intent next = launchSplash();
        assertTrue(SplashActivity.istime);
        // The open branch replaces the ring tone tab with two tabs, giving five.
        assertEquals(Arrays.asList("壁纸", "动态", "资源", "娱乐", "我的"), tabLabels(main(next)));
    }

    @Test
    public void drawerItemOpensCategoryScreenWithItsId() {
        // A bare intent skips the splash, so the main screen uses its own defaults.
        MainActivity1 a = main(new Intent());
        NavigationView nav = a.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().getItem(0).isChecked());
        assertEquals("动漫", nav.getMenu().findItem(R.id.item5).getTitle().toString());
        // performIdentifierAction runs the item's selection handler as a tap would; the intent it
        // starts carries the category id and sort order as extras.
        nav.getMenu().performIdentifierAction(R.id.item5, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(AndroidSecondActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5109e04e48d5b9364ae9ac45", started.getStringExtra("toyxiangid"));
        assertEquals("new", started.getStringExtra("order"));
    }

    @Test
    public void shareMenuSendsShareChooser() {
        MainActivity1 a = main(new Intent());
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_settings));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("图片大全app"));
    }

    @Test
    public void oneBackPressWarnsTwoWithinTwoSecondsFinish() {
        MainActivity1 a = main(new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows the exit toast; the second is sent
        // immediately, so it falls inside the two-second window and finishes the activity.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(a.isFinishing());
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(c.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backWithDrawerOpenOnlyClosesDrawer() {
        MainActivity1 a = main(new Intent());
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        for (int k = 0; k < 20; k++) {   // the closing slide, which a device drives from draw
            // Each round advances the looper 50 ms and steps the drawer's scroller; 20 rounds
            // cover one second of slide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // No toast means the press was spent on the drawer and never reached the exit countdown.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void homeTabStartOpensMainScreen() {
        MainActivity1 a = main(new Intent());
        // Home_Tab_Fragment.start is given the activity and must start MainActivity1 from it.
        Home_Tab_Fragment.start(a);
        assertEquals(MainActivity1.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
