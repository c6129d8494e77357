package sy.syriatel.rbt.ui.activities;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.model.GroupMember;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Delete group member callback class
 * <p>
 * A callback made to be called when the delete group member API returns.
 */
class DeleteMemberCallback implements ResponseCallback {

	/* ================= *
	 * === Variables === *
	 * ================= */

	/**
	 * A reference to the owner activity
	 */
	final GroupMembersActivity activity;

	/**
	 * The member to be deleted
	 */
	private GroupMember member;

	/* ================ *
	 * === Listener === *
	 * ================ */

	public DeleteMemberCallback(GroupMembersActivity activity, GroupMember member) {
		this.activity = activity;
		this.member = member;
	}

	/* ====================================== *
	 * === Response Callback Implentation === *
	 * ====================================== */

	@Override
	public void onError(int stringResource) {
		CommonUtils.showToastResource(activity, stringResource);
	}

	/**
	 * Server errors show the server's description text as given.
	 */
	@Override
	public void onServerError(int sevretyLevel, String description) {
		CommonUtils.showToast(activity, description);
	}

	/**
	 * Removal relies on this same member object, or an equal one, still being in the list. If it
	 * is absent, the list is left unchanged.
	 */
	@Override
	public void onSuccess(JSONObject response) {
		// Delete the member from the group
		activity.group.getMembers().remove(member);
		// The adapter is refreshed even when nothing was removed.
		activity.adapter.notifyDataSetChanged();
		// Set even if the member was not found locally.
		activity.groupChanged = true;
	}
}
