/*
 * Handles the reply to a rating request. Errors show a toast, using a resource id for local errors
 * or the server's message for server errors.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class RatingResponseListener implements ResponseCallback {
    final RbtDetailsActivity activity;

    RatingResponseListener(RbtDetailsActivity activity) {
        this.activity = activity;
    }

    public void onError(int code) {
        CommonUtils.showToastResource(activity, code);
    }

    public void onServerError(int code, String msg) {
        CommonUtils.showToast(activity, msg);
    }

    public void onSuccess(JSONObject response) {
        CommonUtils.showToastResource(activity, R.string.msg_operation_completed);
        // The bar shows the float parsed from the response, which may differ from what the user
        // picked.
        activity.ratingBar.setRating(ResponseParser.parseFloatData(response));
    }
}
