/*
 * Receives the result of a setting edit request for EditSettingActivity. Errors become toasts and
 * the screen stays open, while success shows a completion toast and closes the screen with
 * RESULT_OK.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.Activity;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Callback for editing a setting
 */
class EditSettingCallback implements ResponseCallback {
    final EditSettingActivity activity;

    EditSettingCallback(EditSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error) {
        // The error arrives as a string resource id and is shown through the application context.
        CommonUtils.showToastResource(activity.getApplicationContext(), error);
    }

    @Override
    public void onServerError(int code, String message) {
        CommonUtils.showToast(activity.getApplicationContext(), message);
    }

    @Override
    public void onSuccess(JSONObject object) {
        CommonUtils.showToastResource(activity.getApplicationContext(),
                R.string.msg_operation_completed);

        // The result is set before finish, so the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
