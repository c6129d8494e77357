/*
 * Lets the user tick calling, caller or both, and returns the matching code to the starting
 * activity. onCreate pre-ticks the boxes from the incoming code and sends a caller-subscription
 * status request, whose listener fills subscribed. save turns the boxes into a code. It then
 * either returns at once or, for a caller choice without a subscription, shows a dialog whose own
 * listeners take over. The request is tagged so onDestroy can cancel it if the screen closes
 * first.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;

import com.android.volley.Request;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Chooses whether a setting plays when the user is called, when the user calls, or both, and
 * returns the code ("0" calling, "1" caller, "2" both) as SELECTED_CALLING_TYPE. The caller
 * service needs a subscription, which is offered when it is chosen without one.
 */
public class SelectCallingTypeActivity extends BaseActivity {

    private CheckBox callingCheckBox;
    /**
     * Package-visible, unlike the calling box, so it can be changed from outside this class.
     */
    CheckBox callerCheckBox;
    /** Whether the user subscribes to the caller service; filled in by the status request. */
    boolean subscribed;
    /**
     * Set by save before the dialog appears, and also handed to the confirm listener.
     */
    String selectedCallingType;

    private void save() {
        boolean calling = callingCheckBox.isChecked();
        boolean caller = callerCheckBox.isChecked();
        // At least one box must be ticked; with neither, a toast shows and the screen stays open.
        if (!calling && !caller) {
            CommonUtils.showToastResource(this, R.string.error_no_calling_type);
            return;
        }
        // Calling plus caller gives "2", caller alone gives "1" and calling alone gives "0".
        selectedCallingType = caller ? (calling ? "2" : "1") : "0";
        // subscribed stays false until the status request answers, so saving before then offers
        // the subscription dialog even to a subscriber.
        if (caller && !subscribed) {
            // Confirm subscribes and then returns the choice; cancel unchecks the caller box.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_caller_subscription_title)
                    .setMessage(R.string.dialog_caller_subscription_body)
                    .setPositiveButton(R.string.btn_continue, new CallingTypeConfirmListener(this, selectedCallingType))
                    .setNegativeButton(R.string.btn_cancel, new CallingTypeCancelListener(this))
                    .show();
        } else {
            Intent data = new Intent();
            data.putExtra("sy.syriatel.rbt.SELECTED_CALLING_TYPE", selectedCallingType);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_calling_type);
        setTitle(R.string.txt_calling_type_label);
        callingCheckBox = (CheckBox) findViewById(R.id.cb_calling);
        callerCheckBox = (CheckBox) findViewById(R.id.cb_caller);

        // A missing extra leaves calling ticked and caller clear, the same as "0".
        String type = getIntent().getStringExtra("sy.syriatel.rbt.SELECTED_CALLING_TYPE");
        // Calling is ticked for every code except "1", and caller for "1" and "2". For example,
        // "2" ticks both boxes.
        callingCheckBox.setChecked(!"1".equals(type));
        callerCheckBox.setChecked("1".equals(type) || "2".equals(type));

        // With no stored user, the id "0" is sent.
        String userId = Preferences.loadPreference(this, "sy.syriatel.rbt.KEY_USER_ID", "0");
        RequestSender.send(this, ApiUrls.getCheckCallerSubscriptionUrl(userId),
                new CallingTypeResponseListener(this), Request.Priority.IMMEDIATE, "SelectCallingTypeActivity_TAG");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses menu_select_time; its action_save item leads to save.
        getMenuInflater().inflate(R.menu.menu_select_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                save();
                return true;
            case android.R.id.home:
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any status request still pending under this screen's tag.
        VolleyManager.getInstance().cancelAll("SelectCallingTypeActivity_TAG");
    }
}
