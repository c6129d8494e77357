/*
 * Account verification screen. The mobile number comes from the intent extras, with its field
 * hidden, or from the typed field when there are no extras, and numberProvided records which
 * source applies. Verify sends the number and code and, on success, opens SignInActivity and
 * closes itself; Resend asks for a new code and routes the reply to a VerifyAccountCallback
 * holding this activity. Both requests use this class's simple name as their tag.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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

public class VerifyAccountActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    private EditText mobileNumberField = null;
    private EditText codeField = null;
    private Button   resendButton;
    private Button   verifyButton;
    private String   mobileNumber;
    /**
     * Starts true and turns false only when the intent has no extras, after which clicks read the
     * number from the field.
     */
    private boolean  numberProvided = true;

    private void bindViews() {
        mobileNumberField = (EditText) findViewById(R.id.et_mobile_number);
        codeField = (EditText) findViewById(R.id.et_code);
        resendButton = (Button) findViewById(R.id.btn_resend_code);
        verifyButton = (Button) findViewById(R.id.btn_verify_account);

        Bundle b = getIntent().getExtras();
        // The presence of any extras bundle, not of this particular key, decides that the number
        // came with the intent.
        if (b != null) {
            mobileNumber = b.getString("sy.syriatel.rbt.MOBILE_NUMBER");
            mobileNumberField.setVisibility(View.GONE); // get mobileNumber from intent
        } else {
            numberProvided = false;
        }

        resendButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
    }
    /**
     * Same rule as sign-in: null when both values are non-empty, else the message for an empty
     * number first, then for an empty code; nothing is trimmed.
     */
    public String validateInput(String gsm, String code) {
        String res = null;
        if (gsm.length() == 0) {
            res = getResources().getString(R.string.error_empty_gsm);
        } else if (code.length() == 0) {
            res = getResources().getString(R.string.error_empty_code);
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
        // -- Navigate to Sign-in
        Intent i = new Intent(VerifyAccountActivity.this, SignInActivity.class);
        // A verified account goes to sign-in, and finishing keeps Back from reopening this form.
        startActivity(i);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify_account:
                // A typed number is read only now, at click time, and only when none came with the
                // intent.
                if(!numberProvided) mobileNumber = mobileNumberField.getText().toString();
                String code          = codeField.getText().toString();
                String error         = validateInput(mobileNumber, code);
                if(error == null) {
                    RequestSender.sendWithDialog(this,
                            ApiUrls.getVerifyGsmUrl(mobileNumber,code),
                            this,
                            new ProgressDialog(this),
                            Request.Priority.IMMEDIATE,
                            getClass().getSimpleName());
                } else {
                    CommonUtils.showErrorDialog(this, error);
                }
                break;
            case R.id.btn_resend_code:
                // Resend uses the number from the extras when it came that way (the field is
                // hidden then), else the text in the number field.
                String number = numberProvided ? mobileNumber : mobileNumberField.getText().toString();
                // Only emptiness is checked before resending: an empty number shows the
                // empty-number error and sends nothing.
                if(number.length() != 0) {
                    RequestSender.sendWithDialog(this,
                            ApiUrls.getResendVerificationCodeUrl(number),
                            new VerifyAccountCallback(this),
                            new ProgressDialog(this),
                            Request.Priority.IMMEDIATE,
                            getClass().getSimpleName());
                } else {
                    CommonUtils.showErrorDialog(this, getResources().getString(R.string.error_empty_gsm));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        bindViews();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed and does nothing, while home closes the screen.
        if (id == R.id.action_settings) {
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Enables the up arrow that onOptionsItemSelected handles as home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
