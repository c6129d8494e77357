package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.model.GroupMember;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Handles the edit response. It updates the member object in place, so the adapter only needs a
 * refresh.
 */
class EditMemberCallback implements ResponseCallback {

	/* ================= *
	 * === Variables === *
	 * ================= */

	/**
	 * A reference to the owner activity
	 */
	final GroupMembersActivity activity;

	/**
	 * The member to be edited
	 */
	private GroupMember member;

	/**
	 * The name of the modified group member
	 */
	String memberName;

	/**
	 * The number of the modified group member
	 */
	String memberNumber;

	/* ================ *
	 * === Listener === *
	 * ================ */

	public EditMemberCallback(GroupMembersActivity activity, GroupMember member, String memberName,
			String memberNumber) {
		this.activity = activity;
		this.member = member;
		this.memberName = memberName;
		this.memberNumber = memberNumber;
	}

	/* ====================================== *
	 * === Response Callback Implentation === *
	 * ====================================== */

	@Override
	public void onError(int stringResource) {
		CommonUtils.showToastResource(activity, stringResource);
	}

	@Override
	public void onServerError(int sevretyLevel, String description) {
		CommonUtils.showToast(activity, description);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Set the new member info
		member.setName(memberName);
		// Stored in the same stripped form as added members, so later edits and deletes send that
		// form.
		member.setNumber(CommonUtils.stripCountryPrefix(memberNumber));
		// Update lists
		activity.adapter.notifyDataSetChanged();
		// Marks the group as modified in this screen.
		activity.groupChanged = true;
	}
}
