/*
 * Handles the reply to the unsubscribe request sent by UnsubscribeClickListener. Failures become
 * toasts, and success marks the caller as inactive on the settings screen.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class UnsubscribeCallback implements ResponseCallback {
    final UnsubscribeClickListener parent;

    UnsubscribeCallback(UnsubscribeClickListener outerParent) {
        this.parent = outerParent;
    }

    @Override
    public void onError(int error) {
        CommonUtils.showToastResource(parent.activity, error);
    }

    @Override
    public void onServerError(int code, String message) {
        CommonUtils.showToast(parent.activity, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The same callerActive field is set by SettingsStatusCallback and SubscribeCallback, and
        // the label is kept in step with it.
        parent.activity.callerActive = false;
        parent.activity.callerStatusText.setText(parent.activity.getResources().getString(
                R.string.txt_unsubscribed));
    }
}
