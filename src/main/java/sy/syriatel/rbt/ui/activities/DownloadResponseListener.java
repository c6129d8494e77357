/*
 * Handles the reply to a tone download on the details screen.
 */
package sy.syriatel.rbt.ui.activities;

import android.view.View;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class DownloadResponseListener implements ResponseCallback {
    final RbtDetailsActivity activity;

    DownloadResponseListener(RbtDetailsActivity activity) {
        this.activity = activity;
    }

    public void onError(int code) {
        CommonUtils.showToastResource(activity, code);
    }

    public void onServerError(int code, String msg) {
        CommonUtils.showToast(activity, msg);
    }

    /**
     * On success the download button is hidden and the customize button is shown. The app-wide
     * owned-tone list is then replaced with the list parsed from this response, so later screens
     * see the new tone without a separate fetch.
     */
    public void onSuccess(JSONObject response) {
        CommonUtils.showToastResource(activity, R.string.msg_operation_completed);
        activity.downloadButton.setVisibility(View.GONE);
        activity.customizeButton.setVisibility(View.VISIBLE);
        RbtApplication.getInstance().setMyRbts(ResponseParser.parseBasicRbts(response));
    }
}
