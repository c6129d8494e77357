/*
 * Handles the reply to the subscribe request sent by SubscribeClickListener. Failures become
 * toasts, and success marks the caller as active on the settings screen.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class SubscribeCallback implements ResponseCallback {
    final SubscribeClickListener parent;

    SubscribeCallback(SubscribeClickListener outerParent) {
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
        // The same callerActive field is set by SettingsStatusCallback and UnsubscribeCallback,
        // and the label is kept in step with it.
        parent.activity.callerActive = true;
        parent.activity.callerStatusText.setText(parent.activity.getResources().getString(
                R.string.txt_subscribed));
    }
}
