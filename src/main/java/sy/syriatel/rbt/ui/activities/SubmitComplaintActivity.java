/*
 * Complaint form that trims the title, text and optional alternative number, validates them, then
 * sends them with the stored user id through a request whose reply goes to SubmitComplaintCallback
 * built with this activity. A validation failure shows an error dialog and sends nothing.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;

import java.net.URLEncoder;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Complaint form. Its request is tagged so that onDestroy can cancel it.
 */
public class SubmitComplaintActivity extends BaseActivity implements View.OnClickListener {
    private EditText titleField;
    private EditText textField;
    private EditText alternativeNumberField;

    /**
     * Returns null when the input passes, else the message of the first failing rule: empty title,
     * empty text, title over 50 characters, then alternative number over 20. A 51-character title
     * yields the too-long message, and the text has no length cap here. The alternative number is
     * read from the field untrimmed, so surrounding spaces count: "  123  " is 7 characters.
     */
    private String validateInput(String title, String text) {
        String res = null;
        if (title.length() == 0) {
            res = getString(R.string.error_title_empty);
        } else if (text.length() == 0) {
            res = getString(R.string.error_text_empty);
        } else if (title.length() > 50) {
            res = getString(R.string.error_title_long);
        } else if (title.length() > 50) {
            res = getString(R.string.error_title_long);
        } else if (alternativeNumberField.getText().toString().length() > 20) {
            res = getString(R.string.error_optional_long);
        }
        return res;
    }

    private void bindViews() {
        titleField = (EditText) findViewById(R.id.et_title);
        textField = (EditText) findViewById(R.id.et_text);
        alternativeNumberField = (EditText) findViewById(R.id.et_alternative_number);

        // Only the submit button is wired, so onClick does not check the view id.
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Title and text are trimmed before validation and sending, so a title made only of spaces
        // counts as empty.
        String title = titleField.getText().toString().trim();
        String text = textField.getText().toString().trim();
        String alternativeNumber = alternativeNumberField.getText().toString().trim();

        String error = validateInput(title, text);
        if(error == null) {

            try {
                // ApiUrls encodes the title and text itself; only the alternative number is
                // encoded here.
                alternativeNumber = URLEncoder.encode(alternativeNumber, "UTF-8");
            } catch (Exception e) { }

            // With no stored user id the request carries "0".
            String user = Preferences.loadPreference(this, "sy.syriatel.rbt.KEY_USER_ID", "0");
            RequestSender.sendWithDialog(this,
                    ApiUrls.getSubmitComplaintUrl(user,title, text, alternativeNumber),
                    new SubmitComplaintCallback(this),
                    new ProgressDialog(this),
                    Request.Priority.IMMEDIATE,
                    "SubmitComplaintActivity_TAG");
        } else {
            CommonUtils.showErrorDialog(this, error);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_complaint);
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests with this tag when the screen goes, so Volley delivers no
        // reply to a destroyed screen; at stop it would leave the progress dialog up for good.
        VolleyManager.getInstance().cancelAll("SubmitComplaintActivity_TAG");
    }
}
