/*
 * Receives the reply to the tone-list request and updates MyRbtListFragment. During a swipe
 * refresh an error becomes a toast, and otherwise it becomes the error view. A success parses the
 * tones, toggles the empty view and hands the list to showRbts.
 */
package sy.syriatel.rbt.ui.screens;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class MyRbtListLoadCallback implements ResponseCallback {
	final MyRbtListFragment fragment;

	MyRbtListLoadCallback(MyRbtListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorId) {
		// When isRefreshing() is true, the spinner is cleared and a toast shown, leaving current content in
		// place. Otherwise the error view replaces it. The resource id doubles as the retry code.
		if (fragment.refreshLayout.isRefreshing()) {
			fragment.refreshLayout.setRefreshing(false);
			CommonUtils.showToastResource(fragment.getActivity().getApplicationContext(), errorId);
		} else {
			fragment.showError(errorId, fragment.getString(errorId), fragment.getString(R.string.error_action_retry));
		}
	}

	@Override
	public void onServerError(int error, String errorMessage) {
		// Same split as onError, but the server's own message is shown and its error number
		// becomes the retry code.
		if (fragment.refreshLayout.isRefreshing()) {
			fragment.refreshLayout.setRefreshing(false);
			CommonUtils.showToast(fragment.getActivity().getApplicationContext(), errorMessage);
		} else {
			fragment.showError(error, errorMessage, fragment.getString(R.string.error_action_retry));
		}
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		if (fragment.refreshLayout.isRefreshing()) {
			fragment.refreshLayout.setRefreshing(false);
		}

		ArrayList rbts = ResponseParser.parseBasicRbts(jsonObject);

		// showRbts still runs with an empty list, so the data state is set either way and the
		// empty view is only toggled alongside it.
		if (rbts.size() == 0) {
			fragment.emptyHolder.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyHolder.setVisibility(View.GONE);
		}
		// The old adapter is stopped before showRbts replaces it, so a preview does not keep
		// playing under an adapter that is no longer shown.
		if (fragment.adapter != null) {
			fragment.adapter.stopPlayback();
		}
		fragment.showRbts(rbts);
	}
}
