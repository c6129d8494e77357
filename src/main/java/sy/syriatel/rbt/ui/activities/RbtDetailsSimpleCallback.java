/*
 * Reports the result of a simple request sent from the details screen, such as a gift.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class RbtDetailsSimpleCallback implements ResponseCallback {
    final RbtDetailsActivity activity;

    RbtDetailsSimpleCallback(RbtDetailsActivity activity) {
        this.activity = activity;
    }

    public void onError(int code) {
        CommonUtils.showToastResource(activity, code);
    }

    public void onServerError(int code, String msg) {
        CommonUtils.showToast(activity, msg);
    }

    public void onSuccess(JSONObject response) {
        // Success is shown as a dialog holding the completion message, not as a toast as with
        // failures.
        CommonUtils.showErrorDialogResource(activity, R.string.msg_operation_completed);
    }
}
