/*
 * Sends the user's rating for the current tone once the login dialog is accepted, using the rating
 * value captured at construction.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;

import com.android.volley.Request;

import sy.syriatel.rbt.DialogCallback;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.cache.Preferences;

class RatingLoginCallback implements DialogCallback {
    final RbtDetailsActivity activity;
    final float rating;

    RatingLoginCallback(RbtDetailsActivity activity, float rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public void onAccept() {
        // Preferences are read through the application context; the user id falls back to "0".
        String userId = Preferences.loadPreference(activity.getApplicationContext(),
                "sy.syriatel.rbt.KEY_USER_ID",
                "0");
        String url = ApiUrls.getRateRbtUrl(userId, activity.rbtInfo.getToneCode(), rating);
        // RatingResponseListener updates the rating bar with the value the server returns, not
        // with the rating sent here.
        ResponseCallback callback = new RatingResponseListener(activity);
        RequestSender.sendWithDialog(activity,
                url,
                callback,
                new ProgressDialog(activity),
                Request.Priority.IMMEDIATE, "RbtDetailsActivity_TAG");
    }

    /**
     * Rejecting the prompt sends nothing.
     */
    @Override
    public void onReject() {

    }
}
