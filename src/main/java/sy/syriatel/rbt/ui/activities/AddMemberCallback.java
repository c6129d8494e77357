/*
 * Handles the server response to adding a group member. On success it appends a new GroupMember to
 * the activity's group, refreshes the list adapter and sets groupChanged. The member is built from
 * the stored name and the number after stripCountryPrefix. Both error paths only show a toast and
 * leave the group untouched.
 */
package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.model.GroupMember;
import sy.syriatel.rbt.util.CommonUtils;

class AddMemberCallback implements ResponseCallback {
	/**
	 * A reference to the owner activity
	 */
	final GroupMembersActivity activity;

	/**
	 * The name of the new group member
	 */
	String memberName;

	/**
	 * The number of the new group member
	 */
	String memberNumber;

	public AddMemberCallback(GroupMembersActivity activity, String memberName, String memberNumber) {
		this.activity = activity;
		this.memberName = memberName;
		this.memberNumber = memberNumber;
	}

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
		// The number goes through stripCountryPrefix before it is stored, so the list keeps that
		// form rather than the exact string that was sent in the request.
		activity.group.getMembers().add(new GroupMember(memberName, CommonUtils.stripCountryPrefix(memberNumber)));
		activity.adapter.notifyDataSetChanged();
		activity.groupChanged = true;
	}
}
