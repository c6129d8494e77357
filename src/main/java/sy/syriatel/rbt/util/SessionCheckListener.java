/*
 * Signs the user out and returns the app to the splash screen. signOut reads the stored user id
 * and either sends a sign-out request, with this object as its callback, or goes straight to
 * returnToSplash. A successful response also calls returnToSplash. Errors only show a dialog and
 * leave the stored session in place.
 */
package sy.syriatel.rbt.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.Request;

import org.json.JSONObject;

import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.ui.activities.SplashActivity;

public class SessionCheckListener implements ResponseCallback {

    private Activity activity;
    private ProgressDialog progressDialog;

    public SessionCheckListener(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public void signOut() {
        String userId = Preferences.loadPreference(activity.getApplicationContext(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        // The sign-out URL is built with an empty token.
        String token = "";
        if(userId != "0") {
            String url = ApiUrls.getSignOutUrl(userId, token);

            try {
                // Any exception while sending is caught and ignored, so neither an error dialog
                // nor the splash redirect follows.
                RequestSender.sendWithDialog(activity, url, this, progressDialog, Request.Priority.IMMEDIATE, this.getClass().getSimpleName());
            } catch (Exception ex) {
            }}
            else{
                returnToSplash();
        }
    }

    @Override
    public void onError(int messageId) {
        CommonUtils.showErrorDialogResource(activity, messageId);
    }

    @Override
    public void onServerError(int type, String message) {
        CommonUtils.showErrorDialog(activity, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        returnToSplash();
    }

    public void returnToSplash() {
        // All stored preferences are cleared, not just the user id, before the splash screen
        // starts.
        Preferences.clearPreferences(activity.getApplicationContext());
        Intent mainIntent = new Intent(activity.getApplicationContext(), SplashActivity.class);
        mainIntent.putExtra("sy.syriatel.rbt.CLEAR_CONTENT", true);
        // Starting an activity from the application context requires NEW_TASK, and CLEAR_TASK
        // removes the existing activities so back cannot return to signed-in screens.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        RbtApplication.getInstance().startActivity(mainIntent);
    }
}
