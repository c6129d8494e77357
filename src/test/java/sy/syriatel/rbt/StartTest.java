/*
 * Checks where the app goes after the splash screen. With no stored session it opens the intro;
 * with the three session preferences saved beforehand it opens the main activity showing the home
 * page fragment. Each test launches, idles 5000 ms and takes the next started activity from
 * AppDriver.follow().
 */
package sy.syriatel.rbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.activities.IntroActivity;
import sy.syriatel.rbt.ui.activities.MainActivity;
import sy.syriatel.rbt.ui.screens.MainPageFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutSessionTheSplashLeadsToTheIntro() throws Exception {
        AppDriver.launch();
        AppDriver.idle(5000);
        assertEquals(IntroActivity.class, AppDriver.follow().getClass());
    }

    @Test
    public void storedSessionLeadsToTheHomeSection() throws Exception {
        // The user id, number and key are saved before launch so they are already stored when the
        // splash runs.
        Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_USER_ID", "1001");
        Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_GSM", "0933123456");
        Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_USER_KEY", "key");
        AppDriver.launch();
        AppDriver.idle(5000);
        Activity main = AppDriver.follow();
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof MainPageFragment);
    }
}
