/*
 * Delivers the RBT list response to SelectRbtActivity. Each outcome first checks whether a
 * pull-to-refresh is running. During a refresh, errors become toasts and the list already shown
 * stays. Otherwise, errors fill the screen's error view with a retry action.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Callback for loading the RBT list
 */
class SelectRbtCallback implements ResponseCallback {
    final SelectRbtActivity activity;

    SelectRbtCallback(SelectRbtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error) {
        // The spinner is stopped before the toast so the refresh does not keep spinning after a
        // failure.
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);

            CommonUtils.showToastResource(activity.getApplicationContext(),
                    error);
        } else {
            // The resource id is passed as the error code, and its text as the message.
            activity.showError(error, activity.getString(error),
                    activity.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onServerError(int code, String message) {
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);

            CommonUtils.showToast(activity.getApplicationContext(), message);
        } else {
            activity.showError(code, message, activity.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onSuccess(JSONObject object) {
        // On success the spinner is stopped only when a refresh was running, and the list is shown
        // in every case.
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        // parseBasicRbts turns the response object into the list that the activity displays.
        activity.showRbtList(ResponseParser.parseBasicRbts(object));
    }
}
