/*
 * Exercises the my-tones, grace-tones and tone-settings drawer sections end to end against the
 * local server that AppDriver.server() returns. Each test first makes a fresh account with
 * newUser, which signs up, verifies, signs in and installs tones through ApiUrls over real HTTP,
 * then writes the user id, number and key into Preferences so the app starts signed in; only after
 * that does section launch the app. Helpers drive list dialogs, popups, the password prompt and
 * chained select screens. Results are not delivered between activities here, so back hands each
 * finished screen's result to its parent by hand, innermost screen first.
 */
package sy.syriatel.rbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.activities.EditSettingActivity;
import sy.syriatel.rbt.ui.activities.RbtDetailsActivity;

/** My tones (drawer section 1), grace tones (8) and tone settings (2), signed in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MyTonesAndSettingsTest {
    /**
     * Counter mixed into each generated number so accounts made within the same microsecond still
     * get distinct numbers.
     */
    private static int users;

    /**
     * Parses the whole response body as one JSON object; the \A delimiter makes Scanner return
     * everything up to end of input as a single token, and an empty body makes next throw.
     */
    private static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** A new account on the stand-in that owns the given tones, signed in on the device; returns its user id. */
    private static String newUser(String... tones) throws Exception {
        AppDriver.server();
        // Microseconds plus the counter, reduced modulo 1000000 and zero-padded to six digits: a
        // value of 42 gives "0944000042".
        String gsm = String.format("0944%06d", (System.nanoTime() / 1000 + users++) % 1000000);
        get(ApiUrls.getSignUpUrl(gsm, "pass1234"));
        get(ApiUrls.getVerifyGsmUrl(gsm, AppDriver.server().getLastCode(gsm)));
        // The sign-in reply nests userId and userKey under data; both are needed below for the
        // saved session.
        JSONObject data = get(ApiUrls.getSignInUrl(gsm, "pass1234", "")).getJSONObject("data");
        String id = data.getString("userId");
        // These keys are written before any launch, so the app finds a signed-in session when it
        // starts.
        Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_USER_ID", id);
        Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_GSM", gsm);
        Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_USER_KEY", data.getString("userKey"));
        // Tones are installed by direct requests, not through the screens; with no arguments the
        // account owns nothing, which the empty-list test relies on.
        for (String tone : tones) {
            get(ApiUrls.getInstallRbtUrl(id, tone));
        }
        // The id comes back as a string; the grace test converts it to Integer to look the account
        // up in the server's map.
        return id;
    }

    /** Starts the app, lets home load, then opens a drawer section; returns the main activity. */
    private static AppCompatActivity section(int item) throws Exception {
        AppDriver.launch();
        AppDriver.idle(5000);
        AppCompatActivity main = (AppCompatActivity) AppDriver.follow();
        AppDriver.settle();
        ((ViewGroup) main.findViewById(R.id.navdrawer_items_list)).getChildAt(item).performClick();
        // Lets the section's fragment replace the container before callers look it up.
        AppDriver.idle(0);
        return main;
    }

    private static RecyclerView list(View root) throws Exception {
        final RecyclerView list = (RecyclerView) root.findViewById(R.id.rv_list);
        // Callers index rows only after this wait, and only rows that have been laid out.
        AppDriver.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Waits until the view shows the text (or, with shown false, no longer shows it). */
    private static void waitForText(final View view, final String text, final boolean shown) throws Exception {
        // Comparing contains with shown lets one condition wait both for text to appear and to
        // disappear.
        AppDriver.waitFor(() -> AppDriver.texts(view).contains(text) == shown);
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Picks an entry of the latest list dialog (the tone menus). */
    private static void pick(int index) {
        ((AlertDialog) AppDriver.dialog()).getListView().performItemClick(null, index, index);
        // Lets whatever the entry opens (a password prompt or a new screen) appear before the
        // caller continues.
        AppDriver.idle(0);
    }

    /** Picks an entry of the latest popup menu (a setting's overflow). */
    private static void popupPick(int index) {
        View content = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        // The popup content is either the ListView itself or a container whose first child is the
        // list; both layouts are handled.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        items.performItemClick(null, index, index);
        AppDriver.idle(0);
    }

    /** Types the password into the password dialog and confirms it. */
    private static void password(String text) {
        // Runs first so the prompt opened by the preceding pick is showing when AppDriver.dialog
        // fetches the latest dialog.
        AppDriver.idle(0);
        Dialog dialog = AppDriver.dialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(text);
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private static void back(Activity child, Activity parent) {
        // Only a screen that has finished has a result; failing here means a save or choice did
        // not close its screen.
        assertTrue(child.isFinishing());
        // The child's own starting intent is passed as the request, which is how Robolectric finds
        // the request code the parent used.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.idle(100); // the settings list reloads 10 ms after a result
    }

    private static void save(Activity activity) {
        // Invokes the save menu item's handler as a toolbar tap would.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        AppDriver.idle(0);
    }

    /** Opens "Who hears it" > "Personal" and enters a number; returns the select screen. */
    private static Activity personalNumber(Activity edit, String number) throws Exception {
        edit.findViewById(R.id.v_setting_type).performClick();
        Activity type = AppDriver.follow();
        type.findViewById(R.id.v_personal).performClick();
        AppDriver.idle(0);
        android.app.AlertDialog dialog = (android.app.AlertDialog) AppDriver.dialog();
        ((EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(number);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(0);
        // The type screen is returned so the caller can pass it to back or check that it stayed
        // open.
        return type;
    }

    /** Sets a time through the screen's time picker. */
    private static void pickTime(Activity time, int view, int hour, int minute) {
        time.findViewById(view).performClick();
        AppDriver.idle(0);
        TimePickerDialog dialog = (TimePickerDialog) AppDriver.dialog();
        // Sets the picker before confirming, so the positive button reports exactly these hour and
        // minute values.
        dialog.updateTime(hour, minute);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(0);
    }

    @Test
    public void myTonesPreviewAndDelete() throws Exception {
        // Row 0 becomes Morning Light and row 1 Evening Prayer, which the indexes below rely on.
        newUser("600101", "600105");
        View root = section(1).getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView list = list(root);
        waitForText(root, "Evening Prayer", true);

        // The preview is the tone code's mp3; the row keeps its state when it is bound again.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppDriver.app(), Uri.parse("http://media.example/mp3/600101.mp3")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Robolectric runs the clock to the end of a running animation (the row's progress bar).
        ValueAnimator.setDurationScale(0);
        // Plays row 0, whose tone code has the 3000 ms media registered above.
        list.getChildAt(0).findViewById(R.id.btn_play).performClick();
        AppDriver.idle(100);
        // RbtApplication.player is a static player, so its state is read directly here.
        assertTrue(RbtApplication.player.isPlaying());
        list.getAdapter().notifyItemChanged(0); // as when the row scrolls back into view
        AppDriver.idle(100);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_stop).getVisibility());
        // Advancing 3000 ms reaches the registered duration, so playback completes and the row
        // must show play again once rebound.
        AppDriver.idle(3000);
        list.getAdapter().notifyItemChanged(0);
        AppDriver.idle(100);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_play).getVisibility());
        // The duration scale is global, so it is restored for later animations.
        ValueAnimator.setDurationScale(1);

        // Delete asks for the password; the row then leaves the list.
        list.getChildAt(1).findViewById(R.id.root).performClick();
        // Entry 2 of a my-tones row menu is delete; the grace menu below uses entry 1 for the same
        // action.
        pick(2);
        password("pass1234");
        waitForText(root, "Evening Prayer", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(root).contains("Morning Light"));
        // No recorded delete request may carry the password in its URL.
        assertFalse(AppDriver.server().getUrls().stream().anyMatch(url -> url.contains("deleteRbt") && url.contains("pass1234")));
    }

    @Test
    public void graceToneDetailsAndDelete() throws Exception {
        String id = newUser("600108", "600101");
        // The first tone's period runs out, so the stand-in moves it to grace.
        Object account = ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(AppDriver.server(), "state"), "byId"))
                .get(Integer.valueOf(id));
        // Reads the server's private state: byId maps the Integer user id to the account, whose
        // first tone (600108) gets expiry 0 so it counts as lapsed.
        ReflectionHelpers.setField(((List<?>) ReflectionHelpers.getField(account, "tones")).get(0), "expiry", 0L);
        View root = section(8).getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView list = list(root);
        waitForText(root, "Orange Grove", true);
        // Only the lapsed tone is listed in grace; Morning Light is still active.
        assertFalse(AppDriver.texts(root).contains("Morning Light"));

        // Details of a grace tone offer to buy it again, not to customise it.
        list.getChildAt(0).findViewById(R.id.root).performClick();
        pick(0);
        Activity details = AppDriver.follow();
        assertEquals(RbtDetailsActivity.class, details.getClass());
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_download).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_customize).getVisibility());

        list.getChildAt(0).findViewById(R.id.root).performClick();
        pick(1);
        password("pass1234");
        waitForText(root, "Orange Grove", false);
        // Deleting the only grace tone leaves the adapter empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void addSettingThroughTheSelectScreens() throws Exception {
        newUser("600101", "600105");
        AppCompatActivity main = section(2);
        View root = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // The empty view shows once the settings load finds none; clicking add earlier could race
        // that load.
        AppDriver.waitFor(() -> root.findViewById(R.id.empty_holder).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.btn_add).performClick();
        Activity edit = AppDriver.follow();

        // The returned type screen is finished by the number dialog and its result goes straight
        // to the edit screen.
        back(personalNumber(edit, "0933555666"), edit);

        edit.findViewById(R.id.v_time).performClick();
        Activity timeType = AppDriver.follow();
        timeType.findViewById(R.id.v_daily).performClick();
        Activity time = AppDriver.follow();
        // These two picks become "Daily From 08:00 to 10:30" in the summary checked below.
        pickTime(time, R.id.tv_from_time, 8, 0);
        pickTime(time, R.id.tv_to_time, 10, 30);
        save(time);
        // Results flow innermost first: time to the time-type screen, then that screen to the edit
        // screen.
        back(time, timeType);
        back(timeType, edit);

        // Caller is off for a new account, so choosing it offers the subscription first.
        edit.findViewById(R.id.v_calling_type).performClick();
        Activity calling = AppDriver.follow();
        AppDriver.settle();
        calling.findViewById(R.id.cb_caller).performClick();
        save(calling);
        ((AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The calling screen finishes only after the subscription confirmation has been handled,
        // so the test waits rather than assuming.
        AppDriver.waitFor(calling::isFinishing);
        back(calling, edit);

        edit.findViewById(R.id.v_rbts).performClick();
        Activity tones = AppDriver.follow();
        // Row 1 is Evening Prayer, which the summary below expects as the chosen tone.
        list(decor(tones)).getChildAt(1).findViewById(R.id.cb_selected).performClick();
        save(tones);
        back(tones, edit);
        String chosen = AppDriver.texts(decor(edit));
        // The dumped text is the assertion message, so a failure shows what the edit screen
        // actually listed.
        assertTrue(chosen, chosen.contains("Personal Tones (0933555666)\n") && chosen.contains("Daily From 08:00 to 10:30\n")
                && chosen.contains("Calling and caller\n") && chosen.contains("Tones\nEvening Prayer\n"));

        save(edit);
        AppDriver.waitFor(edit::isFinishing);
        back(edit, main);
        waitForText(root, "Evening Prayer", true);
        // The stored number is shown without its leading zero, and the trailing "Add" is the add
        // button's label.
        assertEquals("Personal Tones\n933555666\nEvening Prayer\nCaller\nAdd\n", AppDriver.texts(root));
    }

    @Test
    public void customisedSettingIsEditedToAGroupAndDeleted() throws Exception {
        String id = newUser("600101");
        get(ApiUrls.getAddGroupUrl(id, "Family"));
        AppCompatActivity main = section(1);
        View tones = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        list(tones).getChildAt(0).findViewById(R.id.root).performClick();
        // Entry 0 of the my-tones menu opens the setting editor prefilled with this tone.
        pick(0);
        Activity edit = AppDriver.follow();
        assertEquals(EditSettingActivity.class, edit.getClass());
        assertEquals("Morning Light", ((TextView) edit.findViewById(R.id.tv_rbts)).getText().toString());
        // Saving the unchanged editor is what creates the customised setting listed next.
        save(edit);
        AppDriver.waitFor(edit::isFinishing);

        ((ViewGroup) main.findViewById(R.id.navdrawer_items_list)).getChildAt(2).performClick();
        AppDriver.idle(0);
        View root = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView list = list(root);
        // Waits for the settings list to show a default setting using Morning Light for calling.
        waitForText(root, "Default Tone\nDefault\nMorning Light\nCalling\n", true);

        list.getChildAt(1).findViewById(R.id.root).performClick();
        edit = AppDriver.follow();
        edit.findViewById(R.id.v_setting_type).performClick();
        Activity type = AppDriver.follow();
        type.findViewById(R.id.v_group).performClick();
        AppDriver.idle(0);
        // Row 0 of the group list is Family, the only group this account has.
        list(decor(type)).getChildAt(0).findViewById(R.id.root).performClick();
        back(type, edit);
        save(edit);
        AppDriver.waitFor(edit::isFinishing);
        back(edit, main);
        waitForText(root, "Group Tones\nFamily\nMorning Light\n", true);
        assertFalse(AppDriver.texts(root).contains("Default Tone"));

        // The overflow's first popup entry is delete, confirmed by the dialog's positive button.
        list.getChildAt(1).findViewById(R.id.iv_overflow).performClick();
        AppDriver.idle(0);
        popupPick(0);
        ((android.app.AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitForText(root, "Morning Light", false);
    }

    @Test
    public void personalNumberTheCodeRefusesKeepsTheDialogOpen() throws Exception {
        newUser("600101");
        View root = section(2).getSupportFragmentManager().findFragmentById(R.id.container).getView();
        AppDriver.waitFor(() -> root.findViewById(R.id.empty_holder).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.btn_add).performClick();
        Activity edit = AppDriver.follow();

        // Not a local number: an error dialog over the number dialog.
        Activity type = personalNumber(edit, "12345");
        // The latest dialog is the error, shown over the number dialog.
        android.app.AlertDialog error = (android.app.AlertDialog) AppDriver.dialog();
        assertEquals("Invalid mobile number.", shadowOf(error).getMessage().toString());
        error.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The number dialog is the second-latest shown dialog, since the error was shown after it.
        android.app.AlertDialog input = (android.app.AlertDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertTrue(input.isShowing());
        assertFalse(type.isFinishing());

        // Local but too long: a toast, and the dialog stays.
        ((EditText) ((FrameLayout) input.findViewById(android.R.id.custom)).getChildAt(0)).setText("09335556667778");
        input.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // A local number of the wrong length is refused with a toast rather than an error dialog,
        // and the input stays open.
        assertEquals("Invalid mobile number.", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        assertFalse(type.isFinishing());
    }

    @Test
    public void myTonesEmptyAtFirstHideTheEmptyViewOnceAPullBringsATone() throws Exception {
        String id = newUser();
        Fragment tones = section(1).getSupportFragmentManager().findFragmentById(R.id.container);
        View empty = tones.getView().findViewById(R.id.empty_holder);
        // The data view turns visible once the first load completes, so the empty view's state is
        // final when checked.
        AppDriver.waitFor(() -> tones.getView().findViewById(R.id.data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        get(ApiUrls.getInstallRbtUrl(id, "600101"));
        ((SwipeRefreshLayout) tones.getView().findViewById(R.id.swipe_refresh_layout)).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) tones).onRefresh();
        // onRefresh was called by hand because setRefreshing(true) does not notify the listener;
        // the tone appears only after the fragment fetches again.
        waitForText(tones.getView(), "Morning Light", true);
        // Once a tone arrives, the same empty view that showed at first must be hidden.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
