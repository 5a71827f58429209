/*
 * A single Robolectric run that launches the app end to end and records what the main screen
 * shows. It resolves the manifest's launcher intent, builds that activity and advances the looper
 * five seconds so the activity can start its successor. It then builds the successor and
 * alternates real sleeps with looper idling for about six seconds so network answers can arrive.
 * Finally it prints every visible non-empty text and renders the window at 1080×1920 to a PNG. The
 * server is stopped in finally, even when a step throws.
 */
package com.app.tpdd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric with the stand-in API server. Launches the manifest's
 * launcher activity, follows it to the main screen, lets the first tab load, prints the visible texts
 * and writes target/screen.png. Run: see README ("Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = launchActivity(launch);
            // Five seconds of looper time lets any delayed work the launcher activity posts run,
            // including starting the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity main = launchActivity(next);
            // Requests answer on other threads, so each round sleeps 100 ms of real time and then
            // runs 100 ms of looper time; 60 rounds give about six seconds of each.
            for (int i = 0; i < 60; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = main.getWindow().getDecorView();
            System.out.println("Screen: " + main.getClass().getName());
            printTexts(root);
            // An explicit exact measure and layout fix the window at 1080×1920, the same size as
            // the bitmap it is drawn into.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must already
            // exist there or the stream fails to open.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote target/screen.png");
        } finally {
            ApiServer.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launchActivity(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name, so the intent must name an
        // explicit component; a null component throws here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // An invisible view is skipped along with its whole subtree, so only texts under visible
        // parents are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
