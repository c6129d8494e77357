/*
 * Handles a choice in a group member's options list. Index 0 opens an edit dialog prefilled with
 * the member's name and number, and index 1 opens a delete confirmation. Any other index only
 * closes the list. The edit dialog hands off to EditMemberDialogListener and then
 * EditMemberSaveListener, and the delete dialog to DeleteMemberClickListener. Each reaches the
 * activity and the member through this object.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.GroupMember;

class MemberOptionsClickListener implements DialogInterface.OnClickListener {

	/* ================= *
	 * === Variables === *
	 * ================= */

	final GroupMembersActivity activity;
	final GroupMember member;

	MemberOptionsClickListener(GroupMembersActivity activity, GroupMember member) {
		this.activity = activity;
		this.member = member;
	}

	/* ==================== *
	 * === Click Events === *
	 * ==================== */

	@Override
	public void onClick(DialogInterface dialog, int index) {
		// The options list is closed before either follow-up dialog opens.
		dialog.dismiss();

		switch (index) {
		case 0: // Edit member
			LayoutInflater inflater = LayoutInflater.from(activity);

			View dialogView = inflater.inflate(R.layout.dialog_group_member_info, null);

			EditText nameInput = (EditText) dialogView.findViewById(R.id.et_name);
			nameInput.setText(member.getName());

			EditText numberInput = (EditText) dialogView.findViewById(R.id.et_number);
			// The field is prefilled with the stored number, so an unchanged save sends the same
			// value that is also kept in editedNumber.
			numberInput.setText(member.getNumber());

			// Remember the current number of the member being edited
			activity.editedNumber = member.getNumber();

			// The positive button gets a null listener here because EditMemberDialogListener
			// attaches the real handler once the dialog is shown. Cancel just closes the dialog.
			AlertDialog createGroupMemberDialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.dialog_edit_group_member_title).setView(dialogView)
					.setPositiveButton(activity.getString(R.string.dialog_btn_edit), null)
					.setNegativeButton(activity.getString(R.string.dialog_btn_cancel), null).create();

			createGroupMemberDialog.setOnShowListener(new EditMemberDialogListener(this, createGroupMemberDialog,
					nameInput, numberInput));

			createGroupMemberDialog.show();

			break;
		case 1: // Delete member
			// Only the Delete button sends a request. Cancel closes the confirmation with no
			// change.
			AlertDialog deleteGroupMemberDialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.dialog_delete_group_member_title)
					.setPositiveButton(activity.getString(R.string.dialog_btn_delete),
							new DeleteMemberClickListener(this))
					.setNegativeButton(activity.getString(R.string.dialog_btn_cancel), null).create();

			deleteGroupMemberDialog.show();

			break;
		}
	}
}
