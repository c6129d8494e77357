/*
 * Settings screen with rows for language, password change, account suspend or activate, and caller
 * subscription. onCreate binds the views, labels the current language and, only when a user id is
 * stored, fires two status requests. The account-status reply comes back to this activity's
 * onSuccess, which stores suspendStatus and relabels the row; the caller-subscription reply goes
 * to a SettingsStatusCallback holding this activity. Row clicks read the stored user id again and
 * open confirmation dialogs whose buttons are separate listener classes given this activity.
 * Without a user id the three account rows are hidden and no request is sent.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    private LinearLayout languageLayout;
    private LinearLayout changePasswordLayout;
    private LinearLayout callerLayout;
    private LinearLayout suspendActivateLayout;
    private TextView languageText;
    private TextView accountText;
    /**
     * These four members are package-private, so classes in this package that hold the activity
     * can reach them.
     */
    TextView suspendActivateText;
    TextView callerStatusText;
    /**
     * No line in this file assigns it, so here it keeps its default false; onClick reads it to
     * pick the unsubscribe dialog when true and the subscribe dialog when false.
     */
    boolean callerActive;
    /**
     * Set from the account-status reply. It stays 0 until that reply arrives, so a click on the
     * row before then opens the activate dialog, since only 1 opens the suspend dialog.
     */
    int suspendStatus;

    private void bindViews() {
        languageLayout = ((LinearLayout) findViewById(R.id.ll_language));
        changePasswordLayout = ((LinearLayout) findViewById(R.id.ll_change_password));
        suspendActivateLayout = ((LinearLayout) findViewById(R.id.ll_suspend_activate));
        callerLayout = ((LinearLayout) findViewById(R.id.ll_caller));
        languageText = ((TextView) findViewById(R.id.tv_language));
        suspendActivateText = ((TextView) findViewById(R.id.tv_suspend_activate));
        accountText=((TextView) findViewById(R.id.tv_account));
        callerStatusText = ((TextView) findViewById(R.id.tv_caller_status));

        // Language code "0" labels the row as Arabic; any other code, such as "1", labels it
        // English.
        if(((RbtApplication)getApplication()).getLanguageCode().equals("0"))
            languageText.setText(R.string.arabic_text);
        else
            languageText.setText(R.string.english_text);

        String userId = Preferences.loadPreference(getApplicationContext(), "sy.syriatel.rbt.KEY_USER_ID", null);
        // No stored user id means no signed-in account, so the password, account and caller rows
        // are hidden and neither status request is sent.
        if(userId == null){
            changePasswordLayout.setVisibility(View.GONE);
            suspendActivateLayout.setVisibility(View.GONE);
            callerLayout.setVisibility(View.GONE);
        }
        else {
            // Two independent requests go out, each with its own progress dialog and its own tag,
            // since dismissing a dialog cancels its tag. The replies can arrive in either order.
            RequestSender.sendWithDialog(this,
                    ApiUrls.getAccountStatusUrl(userId),
                    this,
                    new ProgressDialog(this),
                    Request.Priority.IMMEDIATE,
                    getClass().getSimpleName());

            // The caller-subscription reply goes to SettingsStatusCallback, built with this
            // activity, and is tagged with that class's simple name so it stays apart from the
            // account-status request above.
            RequestSender.sendWithDialog(this,
                    ApiUrls.getCheckCallerSubscriptionUrl(userId),
                    new SettingsStatusCallback(this),
                    new ProgressDialog(this),
                    Request.Priority.IMMEDIATE,
                    SettingsStatusCallback.class.getSimpleName());
        }
        // Listeners are attached in both branches; hidden rows take no clicks, so the account rows
        // only act when a user id is stored.
        languageLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        suspendActivateLayout.setOnClickListener(this);
        callerLayout.setOnClickListener(this);
    }

    /**
     * Asks before subscribing to the caller service: Continue passes the user id to
     * SubscribeClickListener, Cancel goes to SettingsBlankClickListener, and because the dialog is
     * cancelable, Back closes it with neither.
     */
    private void showCallerSubscriptionDialog(final String user) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.dialog_caller_subscription_title));
        dialog.setMessage(getString(R.string.dialog_caller_subscription_body));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_continue),
                new SubscribeClickListener(this, user));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel),
                new SettingsBlankClickListener(this));
        dialog.show();
    }

    /**
     * Same title as the subscribe dialog but with the unsubscribe text; Continue hands the user id
     * to UnsubscribeClickListener.
     */
    private void showCallerUnsubscriptionDialog(final String user) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.dialog_caller_subscription_title));
        dialog.setMessage(getString(R.string.dialog_caller_un_subscription_body));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_continue),
                new UnsubscribeClickListener(this, user));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel),
                new SettingsEmptyClickListener(this));
        dialog.show();
    }

    /**
     * Confirms suspending the account; the user id reaches SuspendClickListener only if Continue
     * is pressed.
     */
    private void showSuspendDialog(final String user) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.dialog_suspend_title));
        dialog.setMessage(getString(R.string.dialog_suspend_body));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_continue),
                new SuspendClickListener(this, user));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel),
                new SettingsIgnoreClickListener(this));
        dialog.show();
    }

    /**
     * Confirms activation; Continue hands the user id to ActivateClickListener and Cancel goes to
     * SettingsNoopClickListener.
     */
    private void showActivateDialog(final String user) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.dialog_activate_title));
        dialog.setMessage(getString(R.string.dialog_activate_body));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_continue),
                new ActivateClickListener(this, user));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel),
                new SettingsNoopClickListener(this));
        dialog.show();
    }

    /**
     * Shows a confirmation only when the chosen code differs from the current one, so picking the
     * current language does nothing. Code "1" maps to "en" and every other code to "ar": with
     * current "0" and code "1", Continue passes "en" to LanguageChangeClickListener.
     */
    final void changeLanguage(String code) {
        if(!((RbtApplication)getApplication()).getLanguageCode().equals(code)) {
            String language = code.equals("1") ? "en" : "ar";
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(true);
            dialog.setTitle(getString(R.string.dialog_change_language_title));
            dialog.setMessage(getString(R.string.dialog_change_language_body));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_continue),
                    new LanguageChangeClickListener(this, language));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel),
                    new SettingsPassiveClickListener(this));
            dialog.show();
        }
    }

    /**
     * Shows the error named by a string resource id.
     */
    @Override
    public void onError(int message) {
        CommonUtils.showErrorDialogResource(this, message);
    }

    /**
     * Shows the server's message text; the code argument is not used here.
     */
    @Override
    public void onServerError(int code,String message) {
        CommonUtils.showErrorDialog(this, message);
    }

    /**
     * Handles the account-status reply only, since the caller reply is routed elsewhere. The
     * status is parsed as an int: 1 sets the row to the activate text, while 0 or any other value
     * sets the suspend text; the account label is the same either way.
     */
    @Override
    public void onSuccess(JSONObject data) {
        suspendStatus = ResponseParser.parseIntData(data);
        if (suspendStatus==1) {
            suspendActivateText.setText(getResources().getString(R.string.txt_activate));
            accountText.setText(getResources().getString(R.string.suspend_activate));
        } else {
            suspendActivateText.setText(getResources().getString(R.string.txt_suspend));
            accountText.setText(getResources().getString(R.string.suspend_activate));
        }
    }

    @Override
    public void onClick(View v) {
        // The user id is read afresh on each click and is null if none is stored.
        String user = Preferences.loadPreference(getApplicationContext(), "sy.syriatel.rbt.KEY_USER_ID", null);
        switch (v.getId()) {
            case R.id.ll_language:
                AlertDialog.Builder builder =new AlertDialog.Builder(this);

                // The languages array fills the list and the picked item goes to
                // SettingsOptionClickListener; touching outside closes the list with no pick.
                builder.setItems(getResources().getTextArray(R.array.languages), new SettingsOptionClickListener(this));
                AlertDialog dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.ll_change_password:
                startActivity(new Intent(SettingsActivity.this, ChangePasswordActivity.class));
                break;
            case R.id.ll_suspend_activate:
                if (suspendStatus==1) {
                    showSuspendDialog(user);
                } else {
                    showActivateDialog(user);
                }
                break;
            case R.id.ll_caller:
                if (callerActive) {
                    showCallerUnsubscriptionDialog(user);
                } else {
                    showCallerSubscriptionDialog(user);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, which looks views up by id and would get null
        // otherwise.
        setContentView(R.layout.activity_settings);
        bindViews();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home id comes from the up arrow enabled in onPostCreate, and it closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
