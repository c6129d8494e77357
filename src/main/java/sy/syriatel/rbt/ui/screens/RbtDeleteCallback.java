/*
 * Handles the reply to deleting a tone. Errors only show a toast and leave the list as it is.
 * Success shows a confirmation, stores the tone list parsed from the reply in the application
 * instance, and removes the deleted tone from the fragment's list and adapter.
 */
package sy.syriatel.rbt.ui.screens;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class RbtDeleteCallback implements ResponseCallback {
	final MyRbtListFragment fragment;
	private RbtDetails rbt;

	public RbtDeleteCallback(MyRbtListFragment fragment, RbtDetails rbt) {
		this.fragment = fragment;
		this.rbt = rbt;
	}

	@Override
	public void onError(int errorId) {
		CommonUtils.showToastResource(fragment.getActivity(), errorId);
	}

	@Override
	public void onServerError(int error, String errorMessage) {
		CommonUtils.showToast(fragment.getActivity(), errorMessage);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		CommonUtils.showToastResource(fragment.getActivity(), R.string.msg_operation_completed);

		RbtApplication.getInstance().setMyRbts(ResponseParser.parseBasicRbts(jsonObject));
		// The index is read before remove, because notifyItemRemoved needs the position the tone
		// had.
		int index = fragment.rbtList.indexOf(rbt);
		fragment.rbtList.remove(rbt);
		fragment.adapter.notifyItemRemoved(index);
	}
}
