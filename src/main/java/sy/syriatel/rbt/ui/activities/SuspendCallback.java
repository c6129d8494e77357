/*
 * Handles the reply to the suspend request sent by SuspendClickListener. Failures become toasts,
 * and success updates SettingsActivity's shared suspend state and label.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class SuspendCallback implements ResponseCallback {
    final SuspendClickListener parent;

    SuspendCallback(SuspendClickListener outerParent) {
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
        // Status 2 matches the "2" that SuspendClickListener sends, while ActivateCallback stores
        // 1 for the opposite action.
        parent.activity.suspendStatus = 2;
        parent.activity.suspendActivateText.setText(parent.activity.getResources()
                .getString(R.string.txt_suspend));
    }
}
