/*
 * Receives the reply to a subscription-status request and stores the parsed boolean in the
 * activity's subscribed flag. Failures are only shown as toasts: a local error code is used as a
 * string resource id, and a server error shows the server's own message.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class CallingTypeResponseListener implements ResponseCallback {
    final SelectCallingTypeActivity activity;

    CallingTypeResponseListener(SelectCallingTypeActivity activity) {
        this.activity = activity;
    }

    public void onError(int code) {
        CommonUtils.showToastResource(activity, code);
    }

    public void onServerError(int code, String msg) {
        CommonUtils.showToast(activity, msg);
    }

    public void onSuccess(JSONObject response) {
        activity.subscribed = ResponseParser.parseBoolData(response);
    }
}
