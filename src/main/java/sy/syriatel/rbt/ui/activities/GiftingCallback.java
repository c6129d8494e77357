/*
 * Sends a gift request for the tone on the details screen once a target number has been entered.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;

import com.android.volley.Request;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.screens.OnNumberEnteredListener;

class GiftingCallback implements OnNumberEnteredListener {
    final RbtDetailsActivity activity;

    GiftingCallback(RbtDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberEntered(String target) {
        // The stored user id falls back to "0" when none is saved.
        String userId = Preferences.loadPreference(activity,
                "sy.syriatel.rbt.KEY_USER_ID",
                "0");
        String url = ApiUrls.getGiftRbtUrl(userId, activity.rbtInfo.getToneCode(), target);
        ResponseCallback callback = new RbtDetailsSimpleCallback(activity);
        // RbtDetailsSimpleCallback reports the outcome. The request uses the same tag string as
        // the rating request sent from this screen.
        RequestSender.sendWithDialog(activity,
                url,
                callback,
                new ProgressDialog(activity),
                Request.Priority.IMMEDIATE, "RbtDetailsActivity_TAG");
    }
}
