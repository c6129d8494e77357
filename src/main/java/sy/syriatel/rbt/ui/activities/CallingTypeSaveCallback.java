/*
 * Handles the reply to the subscribe request sent by CallingTypeConfirmListener, reaching the
 * activity through that listener. Failures only show a toast.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class CallingTypeSaveCallback implements ResponseCallback {
    final CallingTypeConfirmListener listener;

    CallingTypeSaveCallback(CallingTypeConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int error) {
        CommonUtils.showToastResource(listener.activity, error);
    }

    @Override
    public void onServerError(int code, String msg) {
        CommonUtils.showToast(listener.activity, msg);
    }

    /**
     * On success the activity is marked subscribed, and its current selectedCallingType is
     * returned under the SELECTED_CALLING_TYPE extra with RESULT_OK before the activity finishes.
     */
    @Override
    public void onSuccess(JSONObject response) {
        listener.activity.subscribed = true;
        Intent in = new Intent();
        in.putExtra("sy.syriatel.rbt.SELECTED_CALLING_TYPE", listener.activity.selectedCallingType);
        listener.activity.setResult(Activity.RESULT_OK, in);
        listener.activity.finish();
    }
}
