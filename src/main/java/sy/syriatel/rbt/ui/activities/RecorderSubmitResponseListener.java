/*
 * Handles the server reply to a recording upload, hiding the progress dialog and acting on the
 * parsed result code.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.model.ApiResponse;
import sy.syriatel.rbt.util.CommonUtils;

class RecorderSubmitResponseListener implements Response.Listener {
    final RecorderSubmitClickListener clickListener;

    RecorderSubmitResponseListener(RecorderSubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }
    public void handleResponse(JSONObject response) {
        // A null response does nothing, and the progress dialog is not hidden in that case.
        if (response != null) {
            CommonUtils.hideProgress(clickListener.dialogListener.activity.progressDialog);
            ApiResponse res = ResponseParser.parseApiResponse(response);
            if (res != null) {
                // A code below 1 shows the message in a dialog and keeps the screen open so the
                // user can try again. A code of 1 shows the completion toast; a code above 1 shows
                // the server's message. Both of those set RESULT_OK and finish.
                if (res.getCode() < 1) { // Error
                    CommonUtils.showErrorDialog(clickListener.dialogListener.activity, res.getMessage());
                } else if (res.getCode() == 1) {
                    CommonUtils.showToastResource(clickListener.dialogListener.activity, R.string.msg_operation_completed);
                    clickListener.dialogListener.activity.setResult(Activity.RESULT_OK);
                    clickListener.dialogListener.activity.finish();
                } else {
                    CommonUtils.showToast(clickListener.dialogListener.activity, res.getMessage());
                    clickListener.dialogListener.activity.setResult(Activity.RESULT_OK);
                    clickListener.dialogListener.activity.finish();
                }
            } else {
                // When the response cannot be parsed, an error dialog appears and the screen stays
                // open.
                CommonUtils.showErrorDialogResource(clickListener.dialogListener.activity, R.string.error_parse);
            }
        }
    }
}
