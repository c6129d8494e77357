/*
 * Resets a password using a code. The user enters the code, a new password twice and, unless the
 * launching intent supplied it, the mobile number. initViews decides once where the number comes
 * from: with any extras the number field is hidden and numberProvided stays true; otherwise each
 * click reads the field. The reset button validates and posts through RequestSender, and onSuccess
 * sends the user to SignInActivity. The resend button needs only the number and reports through a
 * separate ResendCodeCallback instead of this activity's callbacks.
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
import sy.syriatel.rbt.util.CommonUtils;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    private EditText mobileNumberInput;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private Button resetPasswordButton;
    private Button resendCodeButton;

    /**
     * Starts true and is cleared in initViews when the intent has no extras. It then tells both
     * click paths to read the number from the input field.
     */
    private boolean numberProvided = true;

    private String mobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews() {
        // get references
        mobileNumberInput = (EditText) findViewById(R.id.et_mobile_number);
        passwordInput = (EditText) findViewById(R.id.et_password);
        codeInput = (EditText) findViewById(R.id.et_code_number);
        confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_password);
        resetPasswordButton = (Button) findViewById(R.id.btn_reset_password);
        resendCodeButton = (Button) findViewById(R.id.btn_resend_code);

        // get mobile number if provided
        Bundle extras = getIntent().getExtras();
        // Any non-null extras bundle counts as a supplied number; the number is taken from the
        // MOBILE_NUMBER extra.
        if (extras != null) {
            mobileNumber = extras.getString("sy.syriatel.rbt.MOBILE_NUMBER");
            mobileNumberInput.setVisibility(View.GONE);
        } else {
            numberProvided = false;
        }

        // add listeners
        resetPasswordButton.setOnClickListener(this);
        resendCodeButton.setOnClickListener(this);
    }

    /**
     * Checks run in order and the first failure wins: number, code, password, confirmation, then
     * match. ("123", "", "a", "a") returns the empty-code message. Nothing is trimmed.
     */
    public String validateInput(String mobileNumber, String code, String password, String confirmPassword) {
        if(mobileNumber.length() == 0)
            return getResources().getString(R.string.error_empty_gsm);
        if(code.length() == 0)
            return getResources().getString(R.string.error_empty_code);
        if(password.length() == 0)
            return getResources().getString(R.string.error_empty_password);
        if(confirmPassword.length() == 0)
            return getResources().getString(R.string.error_empty_confirm);
        if(!password.equals(confirmPassword))
            return getResources().getString(R.string.error_password_not_match_with_confirm);
        return null;

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the action bar shows no option items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onError(int errorResId) {
        CommonUtils.showErrorDialogResource(this, errorResId);
    }
    @Override
    public void onServerError(int errorCode, String errorMessage) {
        CommonUtils.showErrorDialog(this, errorMessage);
    }

    @Override
    public void onSuccess(JSONObject data) {
        // After a successful reset, this screen finishes and sign-in opens in its place.
        startActivity(new Intent(this, SignInActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_reset_password:
                // The field is read only when no number arrived with the intent; otherwise the
                // number from initViews is kept.
                if (!numberProvided) mobileNumber = mobileNumberInput.getText().toString();
                String code = codeInput.getText().toString();
                String password = passwordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();
                String errorMessage= validateInput(mobileNumber, code, password, confirmPassword);
                if (errorMessage == null) {
                    // A new ProgressDialog is made for each request, and the number, password and
                    // code all go into ApiUrls.getResetPasswordUrl.
                    RequestSender.postWithDialog(this, ApiUrls.getResetPasswordUrl(mobileNumber, password, code), this, new ProgressDialog(this),
                            Request.Priority.IMMEDIATE, getClass().getSimpleName());
                } else CommonUtils.showErrorDialog(this, errorMessage);
                break;

            case R.id.btn_resend_code:
                if (!numberProvided) mobileNumber = mobileNumberInput.getText().toString();
                // Only the number is required to resend. When it is empty, an error dialog is
                // shown and the click ends before any request.
                if (mobileNumber.length() == 0) {
                    CommonUtils.showErrorDialog(this, getResources().getString(R.string.error_empty_gsm));
                    return;
                }
                // This path uses sendWithDialog rather than postWithDialog, and ResendCodeCallback
                // gets the activity, so this activity's onSuccess is not triggered and the screen
                // stays open.
                RequestSender.sendWithDialog(this, ApiUrls.getRequestResetPasswordUrl(mobileNumber), new ResendCodeCallback(ResetPasswordActivity.this), new ProgressDialog(this),
                        Request.Priority.IMMEDIATE, getClass().getSimpleName());
                break;
        }// end switch

    }
}
