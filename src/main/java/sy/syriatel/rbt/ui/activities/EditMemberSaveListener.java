/*
 * Handles the save button of the edit-member dialog. It validates the typed name and number, then
 * dismisses the dialog and sends the edit request. On success EditMemberCallback updates the
 * existing GroupMember in place. On a validation error a toast is shown and the dialog stays open.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Request;

import java.net.URLEncoder;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.util.CommonUtils;

class EditMemberSaveListener implements View.OnClickListener {

	/* ================= *
	 * === Variables === *
	 * ================= */

	final EditMemberDialogListener dialogListener;

	/* ================ *
	 * === Listener === *
	 * ================ */

	EditMemberSaveListener(EditMemberDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	/* ==================== *
	 * === Click Events === *
	 * ==================== */

	@Override
	public void onClick(View v) {
		String memberName = dialogListener.nameField.getText().toString().trim();
		// Unlike the add path, inner spaces are kept and only the ends are trimmed.
		String memberNumber = dialogListener.numberField.getText().toString().trim();

		String err = dialogListener.options.activity.validateMember(memberName, memberNumber);
		if (err == null) {
			dialogListener.dialog.dismiss();

			String userId = Preferences.loadPreference(dialogListener.options.activity, "sy.syriatel.rbt.KEY_USER_ID", "0");
			String urlNumber = memberNumber;
			// A leading "+" is dropped rather than turned into "00", so "+1234" becomes "1234" for
			// both the request and the value passed to the callback.
			if (memberNumber.startsWith("+")) {
				urlNumber = memberNumber.substring(1);
				memberNumber = memberNumber.substring(1);
			}
			try {
				// The number is URL-encoded, so an inner space becomes "+". If encoding throws,
				// urlNumber keeps the unencoded value set just above.
				urlNumber = URLEncoder.encode(memberNumber, "UTF-8");
			} catch (Exception e) {
			}
			// activity.editedNumber holds the member's number from when editing started. That
			// number tells the request which member to change.
			String url = ApiUrls.getEditGroupMemberUrl(userId, dialogListener.options.activity.editedNumber, urlNumber, memberName);
			RequestSender.sendWithDialog(dialogListener.options.activity, url, new EditMemberCallback(
					dialogListener.options.activity, dialogListener.options.member, memberName, memberNumber),
					new ProgressDialog(dialogListener.options.activity), Request.Priority.IMMEDIATE,
					"GroupMembersActivity_TAG");
		} else {
			CommonUtils.showToast(dialogListener.options.activity, err);
		}
	}
}
