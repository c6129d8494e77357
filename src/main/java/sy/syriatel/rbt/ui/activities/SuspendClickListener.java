/*
 * Dialog click handler that sends the suspend request for the stored number, with status "2",
 * behind a progress dialog. SuspendCallback reads this listener's activity field to update the
 * settings screen.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request.Priority;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;

/***
 * Listener for the suspend account option
 */
class SuspendClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingsActivity activity;
    final String number;

    SuspendClickListener(SettingsActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The second argument "2" selects suspension, while ActivateClickListener calls the same
        // URL builder with "1".
        String url = ApiUrls.getActivateSuspendAccountUrl(number, "2");
        ResponseCallback callback = new SuspendCallback(this);
        ProgressDialog dialog = new ProgressDialog(activity);

        // The request is sent at immediate priority, with a new progress dialog and this class's
        // simple name as its tag.
        RequestSender.sendWithDialog(activity, url, callback, dialog, Priority.IMMEDIATE, getClass().getSimpleName());
    }
}
