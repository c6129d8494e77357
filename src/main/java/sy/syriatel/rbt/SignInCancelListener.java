/*
 * Handles the dialog's negative button: it dismisses the dialog and opens registration in a
 * cleared task.
 */
package sy.syriatel.rbt;

import android.view.View;

class SignInCancelListener implements View.OnClickListener {
    final SignInDialogListener owner;

    SignInCancelListener(SignInDialogListener parent) {
        owner = parent;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
        owner.application.openRegister(owner.activity);
    }
}
