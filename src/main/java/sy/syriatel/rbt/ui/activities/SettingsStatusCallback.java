/*
 * Handles the caller status response for SettingsActivity, and failures appear as error dialogs.
 * On success it stores the parsed flag in the activity's callerActive field, which
 * SubscribeCallback and UnsubscribeCallback also set. It then shows the matching subscribed or
 * unsubscribed label.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

/***
 * Callback for getting the status of the current account
 */
class SettingsStatusCallback implements ResponseCallback {
    final SettingsActivity activity;

    SettingsStatusCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error) {
        // Unlike the subscribe callbacks, errors here use a dialog rather than a toast.
        CommonUtils.showErrorDialogResource(activity, error);
    }

    @Override
    public void onServerError(int code, String message) {
        CommonUtils.showErrorDialog(activity, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // parseBoolData reads a true or false value from the response.
        activity.callerActive = ResponseParser.parseBoolData(response);

        // The label is chosen from the stored flag, so the text and the state always agree.
        if (activity.callerActive) {
            activity.callerStatusText.setText(
                    activity.getResources().getString(
                            R.string.txt_subscribed
                    )
            );
        } else {
            activity.callerStatusText.setText(
                    activity.getResources().getString(
                            R.string.txt_unsubscribed
                    )
            );
        }
    }
}
