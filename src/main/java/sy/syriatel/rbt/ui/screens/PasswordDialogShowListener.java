/*
 * Runs when the password dialog appears, the first point at which its OK button exists. It stores
 * that button, lets initViews disable it and attach the text watcher, then gives it a
 * DialogSubmitListener.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

class PasswordDialogShowListener implements DialogInterface.OnShowListener {

	final PasswordDialogFragment fragment;
	final AlertDialog dialog;

	PasswordDialogShowListener(PasswordDialogFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		fragment.confirmButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		fragment.initViews(fragment.layout);
		fragment.confirmButton.setOnClickListener(new DialogSubmitListener(this));
	}
}
