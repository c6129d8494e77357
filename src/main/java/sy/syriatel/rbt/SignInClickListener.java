/*
 * Handles the sign-in button: it checks the trimmed phone number and password, posts the sign-in
 * request with a progress dialog, and closes the sign-in dialog whatever the outcome.
 */
package sy.syriatel.rbt;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Request;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.util.CommonUtils;

class SignInClickListener implements View.OnClickListener {
    final SignInDialogListener dialogListener;

    SignInClickListener(SignInDialogListener parent) {
        dialogListener = parent;
    }

    /**
     * Returns null when the input passes, otherwise the message of the first rule that fails: an
     * empty field, then a phone under 9 characters, then a password under 2; for example, phone
     * "12345678" gives the invalid-phone message.
     */
    private String validateInput(String phoneNumber, String password) {
        // Validate
        String errorString = null;

        if (phoneNumber.length() == 0 || password.length() == 0) {
            errorString = dialogListener.application.getString(R.string.error_empty_input_field);
        } else {
            if (phoneNumber.length() < 9) {
                errorString = dialogListener.application.getString(R.string.error_invalid_phone_number);
            } else if (password.length() < 2) {
                errorString = dialogListener.application.getString(R.string.error_invalid_password);
            }
        }

        return errorString;
    }

    @Override
    public void onClick(View view) {
        String errorString;
        String phoneNumber = dialogListener.phoneField.getText().toString().trim();
        String password = dialogListener.passwordField.getText().toString().trim();

        errorString = validateInput(phoneNumber, password);

        if (errorString == null) {
            // All is good. Start signing in
            String request = ApiUrls.getSignInUrl(phoneNumber, password, "1");

            RequestSender.postWithDialog(dialogListener.activity, request, new SignInCallback(this, phoneNumber), new ProgressDialog(dialogListener.activity), Request.Priority.HIGH, "RBTApplication_TAG");

        } else {
            // Show alert
            CommonUtils.showToast(dialogListener.activity, errorString);
            // Input that fails the checks is rejected at once, and no request is sent.
            if (dialogListener.callback != null)
                dialogListener.callback.onReject();
        }

        // Runs on both paths, so after failed checks the user must open the dialog again.
        dialogListener.dialog.dismiss();
    }
}
