/*
 * Once the edit-member dialog is shown, replaces its positive button's click handling with
 * EditMemberSaveListener. That listener reaches the dialog, both input fields and the owning
 * options listener through this object.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class EditMemberDialogListener implements DialogInterface.OnShowListener {

	/* ================= *
	 * === Variables === *
	 * ================= */

	final MemberOptionsClickListener options;
	final AlertDialog dialog;
	final EditText nameField;
	final EditText numberField;

	/* ================ *
	 * === Listener === *
	 * ================ */

	EditMemberDialogListener(MemberOptionsClickListener options, AlertDialog dialog, EditText nameField,
			EditText numberField) {
		this.options = options;
		this.dialog = dialog;
		this.nameField = nameField;
		this.numberField = numberField;
	}

	/* ======================== *
	 * === Dialog Callbacks === *
	 * ======================== */

	@Override
	public void onShow(DialogInterface dialogListener) {
		// The button is fetched here because it exists only once the dialog is shown. Setting the
		// listener directly on the button means a click no longer dismisses the dialog by itself,
		// so the dialog stays open when validation fails.
		Button addMemberButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		addMemberButton.setOnClickListener(new EditMemberSaveListener(this));
	}
}
