/*
 * Drives the whole app under Robolectric as a device would, for tests and for the start command.
 * server() starts one StubServer and publishes its address through the "rbt.baseUrl" system
 * property, and launch() calls it before building any activity. Robolectric only records the
 * intents an activity starts, so follow() empties that record and builds the last one with
 * start(). idle moves the main looper's own clock, while waitFor and settle pass real time so
 * replies from background threads can arrive first. texts, collect and savePng read what a screen
 * shows or capture it as an image.
 */
package sy.syriatel.rbt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import sy.syriatel.rbt.cache.Preferences;

/**
 * Test helper: runs the app the way Android does, the Application and then the manifest's launcher
 * activity, against the stand-in server, and follows the screens that it starts.
 */
public final class AppDriver {
    /**
     * Null until the first server() call, then kept, so every later call reuses the same server
     * and base URL.
     */
    private static StubServer server;

    private AppDriver() {
    }

    /** Starts the stand-in server once per JVM and points the app's base URL at it. */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            server.start();
            // The property is set only when the server is first created. A caller that points it
            // elsewhere must restore it, because later server() calls will not.
            System.setProperty("rbt.baseUrl", server.getBaseUrl());
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity that the manifest names. */
    public static Activity launch() throws Exception {
        server();
        // The package manager resolves the manifest's launcher activity, and the returned intent's
        // component names the class that start() loads.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Builds and shows the activity of an intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // The activity class is loaded by name from the intent's component. start() therefore
        // takes any explicit intent, including those captured by follow(), but needs a component
        // to be set.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible. idle(0) then runs
        // whatever those steps posted for the current time, without moving the clock.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Starts the screen that the app asked for last; null when it asked for none. */
    public static Activity follow() throws Exception {
        // Every recorded intent is taken off Robolectric's queue, and only the last is kept. If
        // the app started A and then B, the loop ends with next as B, A is dropped, and a later
        // follow() sees nothing stale.
        Intent next = shadowOf(app()).getNextStartedActivity();
        Intent later;
        while ((later = shadowOf(app()).getNextStartedActivity()) != null) {
            next = later;
        }
        return next == null ? null : start(next);
    }

    /** Lets the main looper run the given time of posted work. */
    public static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due by then.
        // For example, idle(5000) runs work that was posted with delays of up to five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (replies arrive on Volley's threads), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Real time is used here, not looper time, because the awaited work comes from other
        // threads. The condition is checked first, so one that already holds returns at once. A
        // condition still false after 10000 ms of wall time raises an AssertionError, and
        // exceptions from the condition itself propagate.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each round sleeps 20 ms so replies can be posted, then runs whatever they posted on
            // the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the main looper has nothing left from the server for a short while. */
    public static void settle() throws Exception {
        // Checks no condition and always takes about 15 × 40 = 600 ms of wall time. A reply slower
        // than that will not have been handled on return.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the app with the demo account's session stored and returns its main screen. */
    public static Activity launchSignedIn() throws Exception {
        // These values are written before launch() so the app finds a stored session when it
        // starts.
        Preferences.savePreference(app(), "sy.syriatel.rbt.KEY_USER_ID", "1001");
        Preferences.savePreference(app(), "sy.syriatel.rbt.KEY_GSM", "0933123456");
        Preferences.savePreference(app(), "sy.syriatel.rbt.KEY_USER_KEY", "key");
        launch();
        // Five seconds of looper time let the first screen's delayed work run before follow()
        // picks up the screen it asked for. The result is null if it asked for none.
        idle(5000);
        Activity main = follow();
        settle();
        return main;
    }

    /** Taps the drawer row with this title; returns the screen it opens, or the same activity. */
    public static Activity drawer(Activity activity, int title) throws Exception {
        // A row matches only when its visible texts are exactly the title followed by one newline.
        // Every matching row is clicked.
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.navdrawer_items_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).equals(activity.getString(title) + "\n")) {
                rows.getChildAt(i).performClick();
            }
        }
        // Lets the work posted by the click run before checking whether a new activity was asked
        // for.
        idle(300);
        Activity next = follow();
        settle();
        return next == null ? activity : next;
    }

    public static Dialog dialog() {
        // This is the last dialog Robolectric recorded, and it may already be dismissed, so
        // callers check isShowing().
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the shown text views under a view, one per line. */
    public static String texts(View view) {
        // Walks the tree depth first and writes each non-empty text followed by "\n". A screen
        // with two labels gives "Home\nTop\n", and a screen with none gives an empty string.
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // INVISIBLE and GONE views are both skipped together with their whole subtree, so hidden
        // children of a visible parent never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextView subclasses, so their labels and typed text are
        // collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws a view into a PNG file. */
    public static void savePng(View view, File file) throws Exception {
        // A view that was never laid out has a size of 0, so 480 × 800 is used instead and
        // createBitmap always gets a positive size.
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The stream is closed even if compress throws. PNG is lossless, so the quality of 100 has
        // no effect on the output.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
