/*
 * Feeds a complaint-details reply into ComplaintDetailsActivity: a parsed complaint goes to
 * showComplaint, and any failure goes to showError with a retry label.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;

class ComplaintDetailsCallback implements ResponseCallback {
    final ComplaintDetailsActivity activity;

    ComplaintDetailsCallback(ComplaintDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The local error code is also passed to getString, so it must be a valid string resource id.
     */
    public void onError(int code) {
        activity.showError(code, activity.getString(code), activity.getString(R.string.error_action_retry));
    }

    public void onServerError(int code, String msg) {
        activity.showError(code, msg, activity.getString(R.string.error_action_retry));
    }

    /**
     * The parsed notification object is passed unchanged to showComplaint.
     */
    public void onSuccess(JSONObject response) {
        activity.showComplaint(ResponseParser.parseComplaintDetails(response));
    }
}
