/*
 * Shows a password prompt whose OK button starts disabled, wires PasswordTextWatcher to the field,
 * and passes the entered text to a TextSubmitCallback. The OK button only exists once the dialog
 * is shown, so onCreateDialog leaves the wiring to PasswordDialogShowListener, which sets
 * confirmButton and then calls initViews.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import sy.syriatel.rbt.R;

public class PasswordDialogFragment extends DialogFragment {

	View layout;
	EditText passwordField;
	Button confirmButton;

	TextSubmitCallback callback;

	void initViews(View layout) {
		passwordField = (EditText) layout.findViewById(R.id.et_password);

		// confirmButton must already be set, which PasswordDialogShowListener does before calling
		// here.
		confirmButton.setEnabled(false);
		passwordField.addTextChangedListener(new PasswordTextWatcher(this));
	}

	/**
	 * Returns this so the call can be chained with show().
	 */
	public PasswordDialogFragment setCallback(TextSubmitCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_password, null);
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_password_title)
				.setView(layout)
				.setPositiveButton(getString(R.string.dialog_btn_ok), null)
				.setNegativeButton(getString(R.string.dialog_btn_cancel), null)
				.create();

		dialog.setOnShowListener(new PasswordDialogShowListener(this, dialog));
		return dialog;
	}
}
