/*
 * Sign-in screen: validates the typed number and password, posts them to the sign-in endpoint with
 * a progress dialog, and on success stores the user id, number and key in preferences before
 * opening MainActivity and closing itself. The number is kept in a field at click time because
 * onSuccess, which runs later, saves it. Text links and the register button open the verify,
 * register and reset-password screens.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.CodeDescription;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

public class SignInActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    private EditText         mobileNumberField;
    private EditText         passwordField;
    private Button           registerButton;
    private Button           signInButton;
    private TextView         verifyAccountText;
    private TextView         forgotPasswordText;
    /**
     * Set on each sign-in click and read in onSuccess; it holds the raw text, untrimmed.
     */
    private String           mobileNumber;

    private void bindViews() {
        mobileNumberField = (EditText) findViewById(R.id.et_mobile_number);
        passwordField = (EditText) findViewById(R.id.et_password);
        verifyAccountText = (TextView) findViewById(R.id.tv_verify_account);
        forgotPasswordText = (TextView) findViewById(R.id.tv_forgot_password);
        registerButton = (Button) findViewById(R.id.btn_register);
        signInButton = (Button) findViewById(R.id.btn_sign_in);

        registerButton.setOnClickListener(this);
        verifyAccountText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        signInButton.setOnClickListener(this);
    }

    /**
     * Returns null when both values are non-empty, else the message for the first empty one,
     * checking the number first: ("", "") gives the empty-number message. Nothing is trimmed, so a
     * single space passes.
     */
    public String validateInput(String gsm, String password) {
        String res = null;
        if (gsm.length() == 0) {
            res = getResources().getString(R.string.error_empty_gsm);
        } else if (password.length() == 0) {
            res = getResources().getString(R.string.error_empty_password);
        }
        return res;
    }

    @Override
    public void onError(int message) {
        CommonUtils.showErrorDialogResource(this, message);
    }

    @Override
    public void onServerError(int code,String message) {
        CommonUtils.showErrorDialog(this, message);
    }

    @Override
    public void onSuccess(JSONObject data) {
        // -- Save user credentials into the preferences
        CodeDescription user = ResponseParser.parseUserCredentials(data);
        String userId = String.valueOf(user.getCode());
        if (userId != null) {
            // The code becomes the user id and the description becomes the user key;
            // SplashActivity later opens MainActivity only when the id is not "0" and the key is
            // neither empty nor "0".
            Preferences.savePreference(getApplicationContext(), "sy.syriatel.rbt.KEY_USER_ID", userId);
            Preferences.savePreference(getApplicationContext(), "sy.syriatel.rbt.KEY_GSM", mobileNumber);
            Preferences.savePreference(getApplicationContext(), "sy.syriatel.rbt.KEY_USER_KEY", user.getDescription());

            // -- Navigate to the main activity
            Intent i = new Intent(SignInActivity.this, MainActivity.class);
            startActivity(i);
            // Finishing means Back from MainActivity does not return to this form.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.btn_sign_in:
                // Stored in the field rather than a local so onSuccess can save the number later.
                mobileNumber = mobileNumberField.getText().toString();
                String password = passwordField.getText().toString();
                String error = validateInput(mobileNumber, password);
                if(error == null) {
                    // Raw values: ApiUrls.getSignInUrl encodes them itself, and encoding them
                    // here too would send "a+b%26c" as the password.
                    RequestSender.postWithDialog(this,
                            ApiUrls.getSignInUrl(mobileNumber,password,"1"),
                            this,
                            new ProgressDialog(this),
                            Request.Priority.IMMEDIATE,
                            getClass().getSimpleName());
                } else {
                    // A validation failure only shows the message; no request is sent.
                    CommonUtils.showErrorDialog(this, error);
                }
                break;
            case R.id.tv_verify_account:
                i = new Intent(SignInActivity.this, VerifyAccountActivity.class);
                startActivity(i);
                break;
            case R.id.btn_register:
                i = new Intent(SignInActivity.this, RegisterActivity.class);
                startActivity(i);
                // Register replaces this screen, while the verify and reset links leave it on the
                // back stack so Back returns here.
                finish();
                break;
            case R.id.tv_forgot_password:
                i = new Intent(SignInActivity.this, ResetPasswordActivity.class);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        bindViews();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Shows the up arrow, which onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
