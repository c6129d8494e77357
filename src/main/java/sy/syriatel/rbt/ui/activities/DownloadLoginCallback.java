/*
 * Dialog callback for the details screen. Accepting builds a URL with ApiUrls.getMyRbtsUrl from
 * the stored user id (default "0") and the GSM preference. It sends that URL at IMMEDIATE
 * priority, tagged for RbtDetailsActivity, with an RbtOwnedItemsCallback for the reply. Rejecting
 * does nothing.
 */
package sy.syriatel.rbt.ui.activities;

import com.android.volley.Request;

import sy.syriatel.rbt.DialogCallback;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;

class DownloadLoginCallback implements DialogCallback{

    final RbtDetailsActivity activity;

    DownloadLoginCallback(RbtDetailsActivity rbtdetailsactivity)
    {
        activity = rbtdetailsactivity;
    }

    @Override
    public void onAccept()
    {
        String url = ApiUrls.getMyRbtsUrl(Preferences.loadPreference(activity.getApplicationContext(), "sy.syriatel.rbt.KEY_USER_ID", "0"), Preferences.loadPreference(activity.getApplicationContext(), "sy.syriatel.rbt.KEY_GSM", null));
        RequestSender.send(activity, url, new RbtOwnedItemsCallback(this), Request.Priority.IMMEDIATE, "RbtDetailsActivity_TAG");
    }

    @Override
    public void onReject()
    {
    }
}
