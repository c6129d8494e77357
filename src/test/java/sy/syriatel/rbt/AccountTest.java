/*
 * Runs the account flows end to end under Robolectric. Each test launches the app or starts one
 * screen, then types into fields and clicks views through the helpers at the bottom. It waits with
 * AppDriver.waitFor for the reply from the server that AppDriver.server() exposes, then checks the
 * next screen's class, dialog text, latest toast or stored preferences. Local input errors are
 * checked right after the click, without waiting, since they appear before any request. New
 * accounts use their own numbers, while 0933123456 is an existing account that the tests see
 * stored as user 1001.
 */
package sy.syriatel.rbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.activities.ChangePasswordActivity;
import sy.syriatel.rbt.ui.activities.IntroActivity;
import sy.syriatel.rbt.ui.activities.MainActivity;
import sy.syriatel.rbt.ui.activities.RegisterActivity;
import sy.syriatel.rbt.ui.activities.ResetPasswordActivity;
import sy.syriatel.rbt.ui.activities.SettingsActivity;
import sy.syriatel.rbt.ui.activities.SignInActivity;
import sy.syriatel.rbt.ui.activities.SplashActivity;
import sy.syriatel.rbt.ui.activities.VerifyAccountActivity;
import sy.syriatel.rbt.ui.screens.MyRbtListFragment;

/** The account jobs (register, verify, sign in, reset and change password, sign out), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The preference key of the stored user id, checked for null after a refused sign-in and after
     * sign-out.
     */
    private static final String USER_ID = "sy.syriatel.rbt.KEY_USER_ID";

    @Test
    public void registerVerifyWithResentCodeAndSignInWithSymbols() throws Exception {
        Activity signIn = signInScreen();
        click(signIn, R.id.btn_register);
        Activity register = AppDriver.follow();
        // The password holds a space, @, & and +, characters that change meaning in a url or form
        // body; signing in with it at the end shows it reached the server intact.
        String number = "0944100001", password = "p@ss w&rd+1";
        fill(register, R.id.et_mobile_number, number, R.id.et_password, password, R.id.et_confirm_password, password);
        click(register, R.id.btn_create_account);
        Activity verify = next(VerifyAccountActivity.class);
        // The number is carried over from the register screen, so the verify screen hides its own
        // number field.
        assertEquals(View.GONE, verify.findViewById(R.id.et_mobile_number).getVisibility());
        final String first = AppDriver.server().getLastCode(number);
        // Asking again must issue a different code, and only the newer code is entered.
        click(verify, R.id.btn_resend_code);
        waitToast(R.string.msg_operation_completed);
        assertNotEquals(first, AppDriver.server().getLastCode(number));
        fill(verify, R.id.et_code, AppDriver.server().getLastCode(number));
        click(verify, R.id.btn_verify_account);
        signIn(next(SignInActivity.class), number, password);
        next(MainActivity.class);
    }

    @Test
    public void registerChecksTheConfirmationAndShowsTheServersRefusal() throws Exception {
        Activity register = AppDriver.start(new Intent(AppDriver.app(), RegisterActivity.class));
        fill(register, R.id.et_mobile_number, "0944100002", R.id.et_password, "abc", R.id.et_confirm_password, "abd");
        click(register, R.id.btn_create_account);
        assertTrue(dialogText().contains(register.getString(R.string.error_password_not_match_with_confirm)));
        // Only these two fields change, so the password stays "abc". With the confirmation fixed
        // the request goes out, and because the number already has an account, the server's
        // refusal shows in a dialog.
        fill(register, R.id.et_mobile_number, "0933123456", R.id.et_confirm_password, "abc");
        click(register, R.id.btn_create_account);
        waitDialog("already registered");
    }

    @Test
    public void signInStoresTheSessionAndOpensMain() throws Exception {
        signIn(signInScreen(), "0933123456", "demo1234");
        next(MainActivity.class);
        // A sign-in saves the user id, the number and a non-empty user key.
        assertEquals("1001", Preferences.loadPreference(AppDriver.app(), USER_ID, null));
        assertEquals("0933123456", Preferences.loadPreference(AppDriver.app(), "sy.syriatel.rbt.KEY_GSM", null));
        assertTrue(Preferences.loadPreference(AppDriver.app(), "sy.syriatel.rbt.KEY_USER_KEY", "").length() > 0);
    }

    @Test
    public void signInWithAWrongPasswordShowsTheServersMessage() throws Exception {
        Activity signIn = signInScreen();
        signIn(signIn, "0933123456", "wrong");
        waitDialog("Wrong password");
        // A refused sign-in must leave no user id behind.
        assertNull(Preferences.loadPreference(AppDriver.app(), USER_ID, null));
    }

    @Test
    public void signInWithAnEmptyFieldShowsItsOwnError() throws Exception {
        Activity signIn = signInScreen();
        signIn(signIn, "0933123456", "");
        // Read without waiting, so the empty password must be caught before any request.
        assertTrue(dialogText().contains(signIn.getString(R.string.error_empty_password)));
    }

    @Test
    public void signInFromTheDialogOpensTheSection() throws Exception {
        AppCompatActivity main = guestMain();
        // A guest who opens My RBTs gets the sign-in dialog instead of the section.
        drawer(main, R.string.navdrawer_item_my_rbts);
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("0933123456");
        ((EditText) dialog.findViewById(R.id.et_password)).setText("demo1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success shows as the container holding the My RBTs list.
        AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyRbtListFragment);
        assertEquals("1001", Preferences.loadPreference(AppDriver.app(), USER_ID, null));
    }

    @Test
    public void signInDialogChecksItsInputAndItsRegisterButtonOpensRegister() throws Exception {
        AppCompatActivity main = guestMain();
        drawer(main, R.string.navdrawer_item_my_rbts);
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("0933");
        ((EditText) dialog.findViewById(R.id.et_password)).setText("demo1234");
        // "0933" is too short, so the error toast must already be there right after the click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(main.getString(R.string.error_invalid_phone_number), ShadowToast.getTextOfLatestToast());
        // A fresh dialog is opened to reach its register button.
        drawer(main, R.string.navdrawer_item_my_rbts);
        ((AlertDialog) AppDriver.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(RegisterActivity.class, AppDriver.follow().getClass());
    }

    @Test
    public void forgotPasswordResetsItWithACode() throws Exception {
        String number = "0944100003";
        // The account must exist and be verified before its password can be reset.
        register(number, "first1");
        Activity signIn = signInScreen();
        click(signIn, R.id.tv_forgot_password);
        Activity reset = next(ResetPasswordActivity.class);
        fill(reset, R.id.et_mobile_number, number);
        // On this screen the resend button asks for a reset code for the typed number.
        click(reset, R.id.btn_resend_code);
        waitToast(R.string.msg_operation_completed);
        fill(reset, R.id.et_code_number, AppDriver.server().getLastCode(number),
                R.id.et_password, "second2", R.id.et_confirm_password, "second2");
        click(reset, R.id.btn_reset_password);
        signIn(next(SignInActivity.class), number, "second2");
        next(MainActivity.class);
    }

    @Test
    public void resetPasswordChecksTheConfirmation() throws Exception {
        Activity reset = AppDriver.start(new Intent(AppDriver.app(), ResetPasswordActivity.class));
        // The code is never checked, because the mismatched confirmation stops the reset first.
        fill(reset, R.id.et_mobile_number, "0933123456", R.id.et_code_number, "123456",
                R.id.et_password, "second2", R.id.et_confirm_password, "second3");
        click(reset, R.id.btn_reset_password);
        assertTrue(dialogText().contains(reset.getString(R.string.error_password_not_match_with_confirm)));
    }

    @Test
    public void changePasswordFromTheSettings() throws Exception {
        Activity change = changePasswordScreen("0944100004", "first1");
        fill(change, R.id.et_old_password, "first1", R.id.et_new_password, "second2", R.id.et_confirm_password, "second2");
        click(change, R.id.btn_change_password);
        waitToast(R.string.txt_changed_password);
        // A changed password returns to the main screen, and the new password then works from a
        // fresh sign-in screen.
        next(MainActivity.class);
        signIn(AppDriver.start(new Intent(AppDriver.app(), SignInActivity.class)), "0944100004", "second2");
        next(MainActivity.class);
    }

    @Test
    public void changePasswordWithAWrongOldOneShowsTheServersMessage() throws Exception {
        Activity change = changePasswordScreen("0944100005", "first1");
        fill(change, R.id.et_old_password, "nope", R.id.et_new_password, "second2", R.id.et_confirm_password, "second2");
        click(change, R.id.btn_change_password);
        waitDialog("The current password is wrong");
    }

    @Test
    public void signOutClearsTheSessionAndReturnsToTheIntro() throws Exception {
        // A stored session makes the launch skip the intro and land on the main screen.
        Preferences.savePreference(AppDriver.app(), USER_ID, "1001");
        Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_GSM", "0933123456");
        Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_USER_KEY", "key");
        AppDriver.launch();
        AppDriver.idle(5000);
        AppCompatActivity main = (AppCompatActivity) AppDriver.follow();
        AppDriver.settle();
        drawer(main, R.string.navdrawer_item_sign_out);
        ((AlertDialog) AppDriver.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Sign-out restarts from the splash screen with the user id already gone, and the splash
        // then leads to the intro, as for a new user.
        next(SplashActivity.class);
        assertNull(Preferences.loadPreference(AppDriver.app(), USER_ID, null));
        AppDriver.idle(5000);
        assertEquals(IntroActivity.class, AppDriver.follow().getClass());
    }

    // ---- steps

    private static Activity signInScreen() throws Exception {
        // Launch, give the splash screen time to move on, then press the intro's sign-in button.
        AppDriver.launch();
        AppDriver.idle(5000);
        Activity intro = AppDriver.follow();
        click(intro, R.id.btn_sign_in);
        return AppDriver.follow();
    }

    private static AppCompatActivity guestMain() throws Exception {
        AppDriver.launch();
        AppDriver.idle(5000);
        Activity intro = AppDriver.follow();
        // The guest button opens the main screen with no account stored.
        click(intro, R.id.btn_guest);
        AppCompatActivity main = (AppCompatActivity) AppDriver.follow();
        AppDriver.settle();
        return main;
    }

    /** Registers and verifies an account through the register and verify screens. */
    private static void register(String number, String password) throws Exception {
        Activity register = AppDriver.start(new Intent(AppDriver.app(), RegisterActivity.class));
        fill(register, R.id.et_mobile_number, number, R.id.et_password, password, R.id.et_confirm_password, password);
        click(register, R.id.btn_create_account);
        Activity verify = next(VerifyAccountActivity.class);
        fill(verify, R.id.et_code, AppDriver.server().getLastCode(number));
        click(verify, R.id.btn_verify_account);
        // Ends on the sign-in screen that verification opens; callers start their own sign-in
        // screen afterwards.
        next(SignInActivity.class);
    }

    /** A new account signed in, then the drawer's settings and their change-password row. */
    private static Activity changePasswordScreen(String number, String password) throws Exception {
        register(number, password);
        signIn(AppDriver.start(new Intent(AppDriver.app(), SignInActivity.class)), number, password);
        // The new account signs in, then the main, settings and change-password screens are each
        // checked by class on the way.
        AppCompatActivity main = (AppCompatActivity) next(MainActivity.class);
        AppDriver.settle();
        drawer(main, R.string.navdrawer_item_settings);
        Activity settings = AppDriver.follow();
        assertEquals(SettingsActivity.class, settings.getClass());
        AppDriver.settle();
        click(settings, R.id.ll_change_password);
        Activity change = AppDriver.follow();
        assertEquals(ChangePasswordActivity.class, change.getClass());
        return change;
    }

    private static void signIn(Activity signIn, String number, String password) {
        fill(signIn, R.id.et_mobile_number, number, R.id.et_password, password);
        click(signIn, R.id.btn_sign_in);
    }

    /** Clicks the drawer row with this title and lets its delayed start run. */
    private static void drawer(Activity activity, int title) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.navdrawer_items_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.title);
            // Rows are matched by their visible title, and rows without a title view are skipped.
            if (t != null && t.getText().toString().equals(activity.getString(title))) {
                list.getChildAt(i).performClick();
                AppDriver.idle(300);
                return;
            }
        }
        // A missing row fails the test and names the title, rather than doing nothing.
        throw new AssertionError("no drawer row " + activity.getString(title));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Types into fields: id, text, id, text... */
    private static void fill(Activity activity, Object... idsAndTexts) {
        // Arguments alternate between a view id and its text; an odd count throws
        // ArrayIndexOutOfBoundsException on the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Waits for the reply that starts a screen of this type, then builds it. */
    private static Activity next(Class<? extends Activity> type) throws Exception {
        // peekNextStartedActivity reads the pending started intent without removing it, so follow
        // still finds it.
        AppDriver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        Activity next = AppDriver.follow();
        assertEquals(type, next.getClass());
        return next;
    }

    private static String dialogText() {
        Dialog dialog = AppDriver.dialog();
        // A missing or closed dialog gives an empty string, so contains checks fail instead of
        // throwing.
        return dialog != null && dialog.isShowing() ? AppDriver.texts(dialog.getWindow().getDecorView()) : "";
    }

    private static void waitDialog(String text) throws Exception {
        // Polls until a shown dialog contains the text, such as a message from the server.
        AppDriver.waitFor(() -> dialogText().contains(text));
    }

    private static void waitToast(int message) throws Exception {
        // Only the latest toast is compared, so an older toast with the same text also passes if
        // no newer one replaced it.
        AppDriver.waitFor(() -> AppDriver.app().getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordsStayOutOfTheRequestAddresses() throws Exception {
        // Taken before the steps but read after them, so the check depends on this list picking up
        // the later requests.
        List<String> served = AppDriver.server().getUrls();
        Activity change = changePasswordScreen("0944100006", "first7");
        fill(change, R.id.et_old_password, "first7", R.id.et_new_password, "second8", R.id.et_confirm_password, "second8");
        click(change, R.id.btn_change_password);
        waitToast(R.string.txt_changed_password);
        String urls = served.toString();
        // All three requests must appear, so the check below looks at real traffic, and neither
        // password may appear in any url.
        assertTrue(urls.contains("signUp") && urls.contains("signIn") && urls.contains("changePassword"));
        // urls is also the failure message, which lists every request if a password shows up.
        assertFalse(urls, urls.contains("first7") || urls.contains("second8"));
    }
}
