/*
 * Lets the user change their password. A tap on the change button reads the three fields and runs
 * validate. If validate returns a message, it is shown in an error dialog; otherwise the change
 * request is posted with a progress dialog. The activity is its own response callback: success
 * shows a toast, opens MainActivity and finishes, while either failure only shows an error dialog
 * and leaves the form filled in.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.util.CommonUtils;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private Button changeButton;

    private void bindViews() {
        oldPasswordField = (EditText) findViewById(R.id.et_old_password);
        newPasswordField = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordField = (EditText) findViewById(R.id.et_confirm_password);

        changeButton = (Button) findViewById(R.id.btn_change_password);
        changeButton.setOnClickListener(this);

    }

    /**
     * The checks run in a fixed order and stop at the first failure, returning its message; null
     * means all passed. Example: old "a", new "b", confirm "" returns the empty-confirm message,
     * not the mismatch one. Lengths are taken without trimming, so a field holding only spaces
     * counts as filled.
     */
    public String validate(String oldPassword, String password, String passwordConfirm) {
        if (oldPassword.length() == 0) {
            return getResources().getString(R.string.error_empty_old_password);
        }

        if (password.length() == 0) {
            return getResources().getString(R.string.error_empty_new_password);
        }

        if (passwordConfirm.length() == 0) {
            return getResources().getString(R.string.error_empty_confirm);
        }

        // equals is case-sensitive, so "Abc" and "abc" are reported as not matching.
        if (!password.equals(passwordConfirm)) {
            return getResources().getString(R.string.error_password_not_match_with_confirm);
        }

        return null;
    }

    @Override
    public void onError(int errorCode) {
        CommonUtils.showErrorDialogResource(this, errorCode);
    }

    @Override
    public void onServerError(int errorCode, String errorMessage) {
        CommonUtils.showErrorDialog(this, errorMessage);
    }

    @Override
    public void onSuccess(JSONObject data) {
        CommonUtils.showToastResource(this, R.string.txt_changed_password);
        // MainActivity is started before finish, so the user lands on the main screen rather than
        // on whatever was beneath this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_change_password:
                String oldPassword = oldPasswordField.getText().toString();
                String password = newPasswordField.getText().toString();
                String passwordConfirm = confirmPasswordField.getText().toString();

                String error = validate(oldPassword, password, passwordConfirm);

                if (error == null) {
                    // A stored user id is required only by value: without one, "0" is sent. A new
                    // ProgressDialog is made for each request.
                    RequestSender.postWithDialog(this, ApiUrls.getChangePasswordUrl(Preferences.loadPreference(this, "sy.syriatel.rbt.KEY_USER_ID", "0"), oldPassword, password), this, new ProgressDialog(this), Request.Priority.IMMEDIATE, getClass().getSimpleName());

                } else {
                    CommonUtils.showErrorDialog(this, error);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        bindViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // The settings item is consumed without any action and still reported as handled.
            case R.id.action_settings:
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

}
