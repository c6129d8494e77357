/*
 * Checks whether the tone on the details screen is already owned, using a list fetched after
 * login, and if so swaps the download button for the customize button. Both kinds of failure are
 * ignored, so the buttons then stay as they were.
 */
package sy.syriatel.rbt.ui.activities;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.model.RbtDetails;

class RbtOwnedItemsCallback implements ResponseCallback {
    final DownloadLoginCallback loginCallback;

    RbtOwnedItemsCallback(DownloadLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onServerError(int code, String msg) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The parsed list is also stored app-wide through setMyRbts before the buttons are
        // checked.
        RbtApplication.getInstance().setMyRbts(ResponseParser.parseBasicRbts(response));
        ArrayList<RbtDetails> rbts = ResponseParser.parseBasicRbts(response);
        // Every entry is compared by tone code. One match is enough to hide download and show
        // customize; with no match, or an empty list, the buttons are left as they are.
        for (int i = 0; i < rbts.size(); i++) {
            RbtDetails rbt = rbts.get(i);
            if (rbt.getToneCode().equals(loginCallback.activity.rbtInfo.getToneCode())) {
                loginCallback.activity.downloadButton.setVisibility(View.GONE);
                loginCallback.activity.customizeButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
