/*
 * Sends the caller-service subscription request when the user confirms the calling-type dialog,
 * and hands the reply to CallingTypeSaveCallback.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;

/**
 * Confirm button: subscribes the user to the caller service; the save callback then returns the
 * chosen calling type.
 */
class CallingTypeConfirmListener implements DialogInterface.OnClickListener {
    final SelectCallingTypeActivity activity;
    final String callingType;

    CallingTypeConfirmListener(SelectCallingTypeActivity activity, String callingType) {
        this.activity = activity;
        this.callingType = callingType;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The user id comes from preferences and falls back to "0" when none is stored; the
        // request runs at IMMEDIATE priority, with a new progress dialog and this class's simple
        // name as tag.
        RequestSender.sendWithDialog(activity,
                ApiUrls.getSubscribeToCallerUrl(Preferences.loadPreference(activity, "sy.syriatel.rbt.KEY_USER_ID", "0")),
                new CallingTypeSaveCallback(this),
                new ProgressDialog(activity),
                Request.Priority.IMMEDIATE, getClass().getSimpleName());
    }
}
