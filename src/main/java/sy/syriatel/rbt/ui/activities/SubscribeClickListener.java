/*
 * Dialog click handler that sends the subscribe request for the stored number behind a progress
 * dialog. SubscribeCallback then reads this listener's activity field to update the settings
 * screen.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request.Priority;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;

/***
 * Listener for the subscribe caller option
 */
class SubscribeClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingsActivity activity;
    final String number;

    SubscribeClickListener(SettingsActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the number is needed for this URL, unlike the activate and suspend requests, which
        // also pass a status.
        String url = ApiUrls.getSubscribeToCallerUrl(number);
        ResponseCallback callback = new SubscribeCallback(this);
        ProgressDialog dialog = new ProgressDialog(activity);

        // The request is sent at immediate priority, tagged with this class's simple name.
        RequestSender.sendWithDialog(activity, url, callback, dialog, Priority.IMMEDIATE, getClass().getSimpleName());
    }
}
