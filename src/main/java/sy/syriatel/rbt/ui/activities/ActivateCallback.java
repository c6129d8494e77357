/*
 * Handles the reply to the activate request sent by ActivateClickListener. Failures become toasts
 * on the settings screen; success updates SettingsActivity's shared suspend state and label.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class ActivateCallback implements ResponseCallback {
    final ActivateClickListener parent;

    ActivateCallback(ActivateClickListener outerParent) {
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
        // Status 1 matches the "1" that ActivateClickListener sends to the server, and
        // SuspendCallback stores 2 for the opposite action.
        parent.activity.suspendStatus = 1;
        parent.activity.suspendActivateText.setText(parent.activity.getResources()
                .getString(R.string.txt_activate));
    }
}
