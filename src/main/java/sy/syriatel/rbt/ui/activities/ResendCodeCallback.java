/*
 * Handles the reply to a resend-code request. Failures appear as error dialogs, either from a
 * resource id or from the server's message, and success shows a toast.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class ResendCodeCallback implements ResponseCallback {
    final ResetPasswordActivity activity;

    ResendCodeCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error) {
        CommonUtils.showErrorDialogResource(activity, error);
    }

    @Override
    public void onServerError(int code, String msg) {
        CommonUtils.showErrorDialog(activity, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        CommonUtils.showToastResource(activity, R.string.msg_operation_completed);
    }
}
