/*
 * A plain main program that runs the app once and reports what it shows. JUnitCore runs the nested
 * Run test, because AppDriver relies on the Android environment that only RobolectricTestRunner
 * sets up. The exit code tells whether that run succeeded. Run launches the app, passes five
 * seconds of looper time, follows to the last screen requested or else stays on the first, prints
 * its texts and those of any showing dialog, and writes the window to a PNG.
 */
package sy.syriatel.rbt;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the app under Robolectric against the stand-in server, lets the
 * splash time pass, prints the screen that shows and saves it as target/screen.png.
 */
public final class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code is 0 only when the run had no failures; each failure's stack trace is
        // printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes view.draw put real pixels into the bitmap that savePng writes.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            Activity splash = AppDriver.launch();
            AppDriver.idle(5000);
            Activity screen = AppDriver.follow();
            // When the first activity asked for no other screen, the first activity itself is
            // reported.
            if (screen == null) {
                screen = splash;
            }
            AppDriver.settle();
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            System.out.print(AppDriver.texts(root));
            // The latest dialog may have been dismissed already, so it is printed only while it is
            // showing.
            Dialog dialog = AppDriver.dialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                System.out.print(AppDriver.texts(dialog.getWindow().getDecorView()));
            }
            // The path is relative to the working directory, and the target directory must already
            // exist for FileOutputStream to open the file.
            File png = new File("target/screen.png");
            AppDriver.savePng(root, png);
            System.out.println("Saved " + png.getAbsolutePath());
        }
    }
}
