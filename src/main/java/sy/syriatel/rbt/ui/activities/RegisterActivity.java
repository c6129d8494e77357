/*
 * Collects a mobile number and a password typed twice, checks them locally, and sends a sign-up
 * request. On success it moves to VerifyAccountActivity, carrying the number. onClick stores the
 * typed number in mobileNumber before validating, and onSuccess later forwards that same field.
 * validateInput returns the first failing rule's message, or null when the input passes; only null
 * lets RequestSender.postWithDialog run. Failures come back through the ResponseCallback methods
 * as error dialogs. The other controls jump to sign-in or to verification.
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
import android.widget.TextView;

import com.android.volley.Request;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    private EditText mobileNumberInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextView verifyAccountText;
    private Button createAccountButton;
    private Button signInButton;

    /**
     * Set on each create-account click and read later in onSuccess, so the forwarded number is the
     * one that was sent.
     */
    private String mobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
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
        confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_password);
        verifyAccountText = (TextView) findViewById(R.id.tv_verify_account);
        createAccountButton = (Button) findViewById(R.id.btn_create_account);
        signInButton = (Button) findViewById(R.id.btn_sign_in);

        // add listeners
        createAccountButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        verifyAccountText.setOnClickListener(this);
    }

    /**
     * Checks run in order and the first failure wins. ("", "a", "b") returns the empty-number
     * message; ("123", "abc", "abd") returns the mismatch message. Nothing is trimmed, so a single
     * space counts as filled in.
     */
    public String validateInput(String mobileNumber, String password, String confirmPassword) {
        if (mobileNumber.length() == 0)
            return getResources().getString(R.string.error_empty_gsm);
        if (password.length() == 0)
            return getResources().getString(R.string.error_empty_password);
        if (confirmPassword.length() == 0)
            return getResources().getString(R.string.error_empty_confirm);
        if (!password.equals(confirmPassword))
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
        Intent intent = new Intent(this, VerifyAccountActivity.class);
        // This is the same extra key that ResetPasswordActivity reads its number from.
        intent.putExtra("sy.syriatel.rbt.MOBILE_NUMBER", mobileNumber);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_sign_in:
                startActivity(new Intent(this, SignInActivity.class));
                finish();
                break;
            case R.id.btn_create_account:
                mobileNumber = mobileNumberInput.getText().toString();
                String password = passwordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();
                String errorMessage = validateInput(mobileNumber, password, confirmPassword);
                if (errorMessage == null) {
                    // The number and password go into ApiUrls.getSignUpUrl. A new ProgressDialog
                    // is made for each request, and the class's simple name is passed as the last
                    // argument.
                    RequestSender.postWithDialog(this, ApiUrls.getSignUpUrl(mobileNumber, password), this, new ProgressDialog(this), Request.Priority.IMMEDIATE,
                            getClass().getSimpleName());
                } else
                    CommonUtils.showErrorDialog(this, errorMessage);
                break;

            case R.id.tv_verify_account:
                // This is the last case, so the missing break causes no fall-through. The intent
                // carries no number extra.
                startActivity(new Intent(this, VerifyAccountActivity.class));
        }// end switch

    }

}
