/*
 * Loads one complaint by id and shows it in one of three mutually exclusive states: spinner, data
 * or error. loadComplaint sends a request tagged with TAG whose reply goes to a
 * ComplaintDetailsCallback built on this activity. showComplaint and showError are package-visible
 * and switch the state. The id comes from the launching intent, or from the saved state after
 * recreation, and is saved again in onSaveInstanceState. onStop cancels every request with TAG,
 * and onRestart sends the request again.
 */
package sy.syriatel.rbt.ui.activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.Complaint;

public class ComplaintDetailsActivity extends NavDrawerActivity implements View.OnClickListener {

    private static final String TAG = "ComplaintDetailsActivity_TAG";
    private static final String KEY_COMPLAINT_ID = "KEY_COMPLAINT_ID";
    /**
     * Stays null when the intent carried no extras.
     */
    private String complaintId;

    private ContentLoadingProgressBar progressBar;
    private View dataView;
    private View errorHolder;
    private TextView errorText;
    private Button errorButton;

    private TextView titleView;
    private TextView dateView;
    private TextView textView;
    private TextView statusView;
    private TextView alternativeNumberView;

    void showComplaint(Complaint item) {
        setViewState(1);

        titleView.setText(item.getTitle());
        dateView.setText(item.getDate());
        textView.setText(item.getText());
        statusView.setText(item.getStatus());
        alternativeNumberView.setText(item.getAlternativeNumber());
    }

    /**
     * The code is kept as the button's tag so that onClick can read it back when the user taps
     * retry.
     */
    final void showError(int errorCode, String errorMessage, String retryText) {
        errorText.setText(errorMessage);
        errorButton.setText(retryText);
        errorButton.setTag(errorCode);

        setViewState(2);
    }

    /**
     * Passing false leaves the visible state untouched, as onRestart does while the spinner is
     * already showing.
     */
    private void loadComplaint(boolean showLoading) {

        if (showLoading) {
            setViewState(0);
        }

        // When no user id is stored, the literal "0" is sent in its place.
        RequestSender.send(this, ApiUrls.getComplaintDetailsUrl(Preferences.loadPreference
                (this, "sy.syriatel.rbt.KEY_USER_ID", "0"), complaintId), new
                ComplaintDetailsCallback(this), Request.Priority.IMMEDIATE, ComplaintDetailsActivity.TAG);
    }

    private void bindViews() {
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.pb_loading);
        dataView = findViewById(R.id.data);
        errorHolder = findViewById(R.id.error_holder);

        titleView = (TextView) findViewById(R.id.tv_title);
        dateView = (TextView) findViewById(R.id.tv_date);
        textView = (TextView) findViewById(R.id.tv_text);
        statusView = (TextView) findViewById(R.id.tv_status);
        alternativeNumberView = (TextView) findViewById(R.id.tv_alternative_number);
        // Tints the indeterminate spinner with the primary color; SRC_IN keeps the drawable's
        // shape and replaces only its color.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);

        errorText = (TextView) findViewById(R.id.tv_error);
        errorButton = (Button) findViewById(R.id.btn_error_action);
        errorButton.setOnClickListener(this);
    }

    /**
     * State 0 shows the spinner, 1 the data and 2 the error holder, each hiding the other two; any
     * other value changes nothing. Nothing happens at all until bindViews has found all three
     * views.
     */
    private void setViewState(int state) {

        if (progressBar != null && dataView != null && errorHolder != null) {
            switch (state) {
                case 0:
                    // Show progress
                    progressBar.setVisibility(View.VISIBLE);
                    dataView.setVisibility(View.GONE);
                    errorHolder.setVisibility(View.GONE);
                    break;
                case 1:
                    // Show data
                    progressBar.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                    errorHolder.setVisibility(View.GONE);
                    break;
                case 2:
                    // Show error
                    progressBar.setVisibility(View.GONE);
                    dataView.setVisibility(View.GONE);
                    errorHolder.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected int getSelectedItemId() {
        return -1;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_error_action: {
                // showError stored an int, which autoboxed to Integer and unboxes back here.
                int errorCode = (Integer) errorButton.getTag();

                switch (errorCode) {
                    // -15000 falls through to default, so every error code leads to the same
                    // reload.
                    case -15000:
                    default:
                        setViewState(0);
                        loadComplaint(true);
                        break;


                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complaint_details);

        bindViews();

        // On first creation the id comes from the intent; after recreation it comes from the
        // bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {

            Bundle args = getIntent().getExtras();
            if (args != null) {
                complaintId = args.getString("sy.syriatel.rbt.COMPLAINT_ID");
            }

        } else {
            complaintId = savedInstanceState.getString(KEY_COMPLAINT_ID);

        }

        // Start load existing
        loadComplaint(true);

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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_COMPLAINT_ID, complaintId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag stops Volley from delivering the pending reply, so no callback updates
        // the views of a stopped activity.
        VolleyManager.getInstance().cancelAll(ComplaintDetailsActivity.TAG);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The spinner still showing means onStop cancelled the load; it is sent again.
        if (progressBar.getVisibility() == View.VISIBLE) {
            loadComplaint(false);
        }
    }

}
