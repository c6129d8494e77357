/*
 * Drives the signed-in app through its navigation drawer with AppDriver and checks four
 * informational destinations under Robolectric. Each test opens one drawer item, asserts which
 * activity or fragment appeared, then clicks views and inspects the intents Robolectric recorded
 * instead of starting them. The dial helper is shared by the contact and DJ tests; it reads one
 * recorded start per call, so each call must follow exactly one click that starts an activity.
 */
package sy.syriatel.rbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sy.syriatel.rbt.ui.activities.AboutActivity;
import sy.syriatel.rbt.ui.activities.ContactUsActivity;
import sy.syriatel.rbt.ui.activities.HelpActivity;
import sy.syriatel.rbt.ui.screens.ContactFragment;

/** The drawer's about, contact-us and help screens and its DJ section. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void aboutShowsTheVersionFindsTheUpdateAndSharesItsLink() throws Exception {
        Activity about = AppDriver.drawer(AppDriver.launchSignedIn(), R.string.navdrawer_item_about);
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());

        about.findViewById(R.id.btn_check_update).performClick();
        // The update check answers later than the click, so the test polls until a dialog exists
        // before reading its message.
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        String link = "http://media.example/apk/rbt-1.1.apk";
        assertEquals("A new version is available:\n" + link,
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());

        shadowOf(about).clickMenuItem(R.id.action_share);
        // getNextStartedActivity returns the oldest recorded start not yet read; the chooser
        // carries the real send intent in EXTRA_INTENT, unwrapped below.
        Intent chooser = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the ending is checked, so any share text before the newline and link passes.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + link));
    }

    @Test
    public void contactUsRowsDialTheirNumbers() throws Exception {
        Activity contact = AppDriver.drawer(AppDriver.launchSignedIn(), R.string.navdrawer_item_contact_us);
        assertEquals(ContactUsActivity.class, contact.getClass());
        // Each dial call reads one recorded start, so the rows are clicked and checked one at a
        // time in this order.
        assertEquals("tel:111", dial(contact, R.id.call_postpaid));
        assertEquals("tel:222", dial(contact, R.id.call_prepaid));
        assertEquals("tel:1666", dial(contact, R.id.call_dj_service));
    }

    @Test
    public void helpPagesMoveTheIndicator() throws Exception {
        Activity help = AppDriver.drawer(AppDriver.launchSignedIn(), R.string.navdrawer_item_help);
        assertEquals(HelpActivity.class, help.getClass());
        ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
        ViewGroup dots = (ViewGroup) help.findViewById(R.id.ll_indicator);
        assertEquals(3, dots.getChildCount());
        String[] texts = help.getResources().getStringArray(R.array.help_texts);
        for (int page = 0; page < 3; page++) {
            // Where a swipe lands.
            pager.setCurrentItem(page, false);
            // Lets queued work run so the page's text and the indicator backgrounds reflect the
            // new page before they are read.
            AppDriver.idle(0);
            assertTrue(AppDriver.texts(pager).contains(texts[page]));
            for (int dot = 0; dot < 3; dot++) {
                // On page 1, for example, dot 1 must come from selected_circle and dots 0 and 2
                // from deselected_circle; the drawable shadow's source resource id tells which one
                // was set.
                assertEquals(dot == page ? R.drawable.selected_circle : R.drawable.deselected_circle,
                        shadowOf(dots.getChildAt(dot).getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void djSectionDialsTheDjService() throws Exception {
        Activity main = AppDriver.drawer(AppDriver.launchSignedIn(), R.string.navdrawer_item_dj_rbt);
        assertTrue(((android.support.v7.app.AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof ContactFragment);
        assertEquals("tel:1666", dial(main, R.id.call_dj_service));
    }

    /** Taps a row and returns the number the dialer was started with. */
    private static String dial(Activity activity, int row) {
        // performClick runs the row's listener at once, so the dialer start is already recorded on
        // the next line.
        activity.findViewById(row).performClick();
        Intent dialer = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dialer.getAction());
        // The data string is the whole uri, for example "tel:111".
        return dialer.getDataString();
    }
}
