/*
 * Handles the reply to a complaint submission from SubmitComplaintActivity. Errors become toasts
 * and the form stays open, while success shows a completion message and closes the screen with
 * RESULT_OK.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.Activity;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

/***
 * Complaint submission callback
 */
class SubmitComplaintCallback implements ResponseCallback {
    final SubmitComplaintActivity activity;

    SubmitComplaintCallback(SubmitComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error) {
        // The error arrives as a string resource id.
        CommonUtils.showToastResource(activity, error);
    }

    @Override
    public void onServerError(int code, String message) {
        CommonUtils.showToast(activity, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        CommonUtils.showToast(
                activity.getApplicationContext(),
                activity.getString(R.string.msg_operation_completed)
        );

        // The result is set before finish so the calling screen can see that the submission
        // succeeded.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
