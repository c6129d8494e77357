/*
 * Dialog click handler that sends the unsubscribe request for the stored number behind a progress
 * dialog. UnsubscribeCallback reads this listener's activity field to update the settings screen.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request.Priority;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;

/***
 * Listener for the unsubscribe caller option
 */
class UnsubscribeClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingsActivity activity;
    final String number;

    UnsubscribeClickListener(SettingsActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This URL builder takes only the number, like the subscribe request it reverses.
        String url = ApiUrls.getUnSubscribeToCallerUrl(number);
        ResponseCallback callback = new UnsubscribeCallback(this);
        ProgressDialog dialog = new ProgressDialog(activity);

        // The request is sent at immediate priority, with a new progress dialog and this class's
        // simple name as its tag.
        RequestSender.sendWithDialog(activity, url, callback, dialog, Priority.IMMEDIATE, getClass().getSimpleName());
    }
}
