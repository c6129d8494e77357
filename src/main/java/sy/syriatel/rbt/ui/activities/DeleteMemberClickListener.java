/*
 * Runs when the positive button of the delete-member confirmation is pressed. It builds the delete
 * URL from the saved user id, the group's code and the chosen member's current number, then sends
 * it with a progress dialog. DeleteMemberCallback removes the member from the list, and only on
 * success.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;

class DeleteMemberClickListener implements DialogInterface.OnClickListener {

	/* ================= *
	 * === Variables === *
	 * ================= */

	final MemberOptionsClickListener options;

	/* ================ *
	 * === Listener === *
	 * ================ */

	DeleteMemberClickListener(MemberOptionsClickListener options) {
		this.options = options;
	}

	/* ==================== *
	 * === Click Events === *
	 * ==================== */

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The user id falls back to "0" when none is stored.
		String userId = Preferences.loadPreference(options.activity, "sy.syriatel.rbt.KEY_USER_ID", "0");
		String url = ApiUrls.getDeleteGroupMemberUrl(userId, options.activity.group.getCode(), options.member.getNumber());

		RequestSender.sendWithDialog(options.activity, url, new DeleteMemberCallback(options.activity, options.member),
				new ProgressDialog(options.activity), Request.Priority.IMMEDIATE, "GroupMembersActivity_TAG");
	}
}
