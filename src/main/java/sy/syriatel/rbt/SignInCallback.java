/*
 * Handles the sign-in server response. On success it stores the user id, phone number and user key
 * in preferences, reloads the navigation drawer and calls onAccept. On an error it shows a dialog
 * and calls onReject.
 */
package sy.syriatel.rbt;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.CodeDescription;
import sy.syriatel.rbt.ui.activities.NavDrawerActivity;
import sy.syriatel.rbt.util.CommonUtils;

class SignInCallback implements ResponseCallback {
    final SignInClickListener parent;
    final String gsm;

    SignInCallback(SignInClickListener parent, String phone) {
        this.parent = parent;
        gsm = phone;
    }

    @Override
    public void onError(int errorType) {
        // errorType selects which message resource is shown.
        CommonUtils.showErrorDialogResource(parent.dialogListener.activity, errorType);

        if (parent.dialogListener.callback != null)
            parent.dialogListener.callback.onReject();
    }

    @Override
    public void onServerError(int errorCode, String errorMessage) {
        CommonUtils.showErrorDialog(parent.dialogListener.activity, errorMessage);
        if (parent.dialogListener.callback != null)
            parent.dialogListener.callback.onReject();
    }

    @Override
    public void onSuccess(JSONObject root) {
        // The response's code becomes the user id, and its description becomes the user key.
        CodeDescription result = ResponseParser.parseUserCredentials(root);

        String userId = String.valueOf(result.getCode());
        if (userId != null) {
            // Save result
            Preferences.savePreference(parent.dialogListener.application.getApplicationContext(), "sy.syriatel.rbt.KEY_USER_ID", userId);
            Preferences.savePreference(parent.dialogListener.application.getApplicationContext(), "sy.syriatel.rbt.KEY_GSM", gsm);
            Preferences.savePreference(parent.dialogListener.application.getApplicationContext(), "sy.syriatel.rbt.KEY_USER_KEY", result.getDescription());

            // The drawer reload and onAccept run only when a callback was supplied; if the
            // activity is not a NavDrawerActivity the cast fails silently and onAccept still runs.
            if (parent.dialogListener.callback != null) {
                try {
                    ((NavDrawerActivity) parent.dialogListener.activity).reloadNavItems();
                } catch (Exception ex) {
                }

                parent.dialogListener.callback.onAccept();
            }

        } else {
            if (parent.dialogListener.callback != null)
                parent.dialogListener.callback.onReject();
        }
    }
}
