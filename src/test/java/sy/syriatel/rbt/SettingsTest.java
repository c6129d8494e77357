/*
 * Drives the settings screen that the navigation drawer opens after a signed-in launch, under
 * Robolectric. Each test opens it through settings(), which also waits for the two status labels
 * to be filled. It then taps rows and answers their confirmation dialogs through confirm(), whose
 * title check ties each tap to the dialog it should raise. The language test follows the restart
 * the change causes, through the splash screen and into the main screen. The other test flips
 * suspension and the caller service, then reopens the screen to see the states kept.
 */
package sy.syriatel.rbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.activities.MainActivity;
import sy.syriatel.rbt.ui.activities.SettingsActivity;
import sy.syriatel.rbt.ui.activities.SplashActivity;

/** The settings screen of the drawer: language, account suspension and the caller service. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void choosingArabicRestartsTheAppInArabic() throws Exception {
        Activity settings = settings();
        assertEquals("English", text(settings, R.id.tv_language));
        settings.findViewById(R.id.ll_language).performClick();
        AppDriver.idle(0);
        ListView languages = ((AlertDialog) AppDriver.dialog()).getListView();
        assertEquals("English\nArabic\n", AppDriver.texts(languages));
        // Position 1 is the second entry, Arabic, as the list text just above shows; the row view
        // and the id passed along match that index.
        languages.performItemClick(languages.getChildAt(1), 1, 1);
        confirm(R.string.dialog_change_language_title);
        // The preference is read with a null default, so a key that was never written fails this
        // check.
        assertEquals("ar", Preferences.loadPreference(settings, "sy.syriatel.rbt.KEY_LANGUAGE", null));

        Activity splash = AppDriver.follow();
        assertEquals(SplashActivity.class, splash.getClass());
        AppDriver.idle(5000);
        Activity main = AppDriver.follow();
        assertEquals(MainActivity.class, main.getClass());
        AppDriver.settle();
        // The first two drawer labels being in Arabic shows the new locale took effect after the
        // restart.
        assertTrue(AppDriver.texts(main.findViewById(R.id.navdrawer_items_list)).startsWith("الرئيسية\nنغماتي\n"));
    }

    @Test
    public void accountIsSuspendedAndActivatedAndTheCallerServiceToggled() throws Exception {
        Activity settings = settings();
        assertEquals("Active", text(settings, R.id.tv_suspend_activate));
        assertEquals("Not subscribed", text(settings, R.id.tv_caller_status));

        // The order matters: each toggle asserts the dialog title that the row's current state
        // calls for, so activating must follow suspending.
        toggle(settings, R.id.ll_suspend_activate, R.string.dialog_suspend_title, R.id.tv_suspend_activate, "Suspended");
        toggle(settings, R.id.ll_suspend_activate, R.string.dialog_activate_title, R.id.tv_suspend_activate, "Active");
        toggle(settings, R.id.ll_caller, R.string.dialog_caller_subscription_title, R.id.tv_caller_status, "Subscribed");
        // The server's state: a settings screen opened anew shows it.
        settings = settings();
        assertEquals("Active", text(settings, R.id.tv_suspend_activate));
        assertEquals("Subscribed", text(settings, R.id.tv_caller_status));
        toggle(settings, R.id.ll_caller, R.string.dialog_caller_subscription_title, R.id.tv_caller_status, "Not subscribed");
    }

    /** Taps a row, checks its confirmation dialog, confirms and waits for the row's new label. */
    private static void toggle(Activity settings, int row, int title, int label, String after) throws Exception {
        settings.findViewById(row).performClick();
        confirm(title);
        // The label is waited for rather than read at once, so a label that changes only after the
        // click has returned is still caught.
        AppDriver.waitFor(() -> after.equals(text(settings, label)));
    }

    private static void confirm(int title) {
        AppDriver.idle(0);
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();
        // The title is resolved through the dialog's own context, so it is compared in whatever
        // locale the dialog was built in.
        assertEquals(dialog.getContext().getString(title), dialogText(R.id.alertTitle));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(0);
    }

    private static String dialogText(int id) {
        return ((TextView) AppDriver.dialog().findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Activity settings() throws Exception {
        Activity settings = AppDriver.drawer(AppDriver.launchSignedIn(), R.string.navdrawer_item_settings);
        assertEquals(SettingsActivity.class, settings.getClass());
        // Waiting until neither label is empty keeps the tests from reading the labels before they
        // are filled.
        AppDriver.waitFor(() -> !text(settings, R.id.tv_suspend_activate).isEmpty()
                && !text(settings, R.id.tv_caller_status).isEmpty());
        return settings;
    }
}
