/*
 * Attaches the sign-in dialog's button handlers once the dialog is shown. It also holds the
 * dialog, input fields, activity, application and callback, which the click listeners and
 * SignInCallback read through their parent references.
 */
package sy.syriatel.rbt;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

class SignInDialogListener implements AlertDialog.OnShowListener {
    final RbtApplication application;
    final AlertDialog dialog;
    final TextView phoneField;
    final TextView passwordField;
    final Activity activity;
    final DialogCallback callback;

    SignInDialogListener(RbtApplication application, AlertDialog dialog, TextView phoneField,
                         TextView passwordField, Activity activity, DialogCallback callback) {
        this.application = application;
        this.dialog = dialog;
        this.phoneField = phoneField;
        this.passwordField = passwordField;
        this.activity = activity;
        this.callback = callback;

    }

    /**
     * getButton only returns buttons after show; setting their click listeners replaces the
     * dialog's own button handling, so closing the dialog is left to these listeners.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {

        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new SignInClickListener(this));

        b = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        b.setOnClickListener(new SignInCancelListener(this));
    }
}
