/*
 * Handles the add button of the new-member dialog. It reads and normalizes the typed name and
 * number, then validates them. On success it dismisses the dialog and sends the add-member request
 * with a progress dialog, and AddMemberCallback handles the result. When validation fails the
 * dialog stays open and an error dialog or toast is shown instead.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Request;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.util.CommonUtils;

class AddMemberClickListener implements View.OnClickListener {

	/* ================= *
	 * === Variables === *
	 * ================= */

	final GroupMembersDialogListener owner;

	/* ================ *
	 * === Listener === *
	 * ================ */

	AddMemberClickListener(GroupMembersDialogListener owner) {
		this.owner = owner;
	}

	/* ==================== *
	 * === Click Events === *
	 * ==================== */

	@Override
	public void onClick(View v) {
		String memberName = owner.activity.nameInput.getText().toString().trim();
		// Spaces are removed anywhere in the number after trimming, so " +12 34 " becomes "+1234".
		String memberNumber = owner.activity.numberInput.getText().toString().trim().replace(" ", "");

		String err = owner.activity.validateMember(memberName, memberNumber);

		// The length check runs first, so a badly sized number shows the invalid-GSM error dialog
		// even if validateMember also returned an error. validateMember's message is shown only
		// when the length passes.
		if (!CommonUtils.isNumberLengthValid(memberNumber)) {
			CommonUtils.showErrorDialog(owner.activity,
					owner.activity.getResources().getString(R.string.error_invalid_gsm));
		} else if (err == null) {
			owner.dialog.dismiss();

			// The user id falls back to "0" when none has been saved.
			String userId = Preferences.loadPreference(owner.activity, "sy.syriatel.rbt.KEY_USER_ID", "0");
			String urlNumber = memberNumber;
			// Every "+" is replaced by "00", so "+1234" becomes "001234". AddMemberCallback
			// receives this converted number too, not the typed one.
			if (memberNumber.startsWith("+")) {
				urlNumber = memberNumber.replace("+", "00");
				memberNumber = memberNumber.replace("+", "00");
			}
			String url = ApiUrls.getAddGroupMemberUrl(userId, owner.activity.group.getCode(), urlNumber, memberName);

			RequestSender.sendWithDialog(owner.activity, url, new AddMemberCallback(owner.activity,
					memberName, memberNumber), new ProgressDialog(owner.activity), Request.Priority.IMMEDIATE,
					"GroupMembersActivity_TAG");
		} else {
			CommonUtils.showToast(owner.activity, err);
		}
	}
}
