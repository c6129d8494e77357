/*
 * Dialog click handler that sends the activate request for the stored number, with status "1",
 * behind a progress dialog. ActivateCallback reads this listener's activity field to update the
 * settings screen when the reply arrives.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request.Priority;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;

/***
 * Listener for the activate account option
 */
class ActivateClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingsActivity activity;
    final String number;

    ActivateClickListener(SettingsActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The second argument "1" selects activation, while SuspendClickListener calls the same
        // URL builder with "2".
        String url = ApiUrls.getActivateSuspendAccountUrl(number, "1");
        ResponseCallback callback = new ActivateCallback(this);
        ProgressDialog dialog = new ProgressDialog(activity);

        // The request is sent at immediate priority, with a new progress dialog and this class's
        // simple name as its tag.
        RequestSender.sendWithDialog(activity, url, callback, dialog, Priority.IMMEDIATE, getClass().getSimpleName());
    }
}
