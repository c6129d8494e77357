/*
 * Handles the reply to an account verification request. Failures are shown as error dialogs on
 * VerifyAccountActivity, and success shows only a completion toast while the screen stays open.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class VerifyAccountCallback implements ResponseCallback {
    final VerifyAccountActivity activity;

    VerifyAccountCallback(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error) {
        // The error arrives as a string resource id.
        CommonUtils.showErrorDialogResource(activity, error);
    }

    @Override
    public void onServerError(int code, String message) {
        CommonUtils.showErrorDialog(activity, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The activity is not finished here, so the user stays on the verification screen after
        // success.
        CommonUtils.showToastResource(activity, R.string.msg_operation_completed);
    }
}
