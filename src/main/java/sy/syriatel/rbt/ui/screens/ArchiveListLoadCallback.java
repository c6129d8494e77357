package sy.syriatel.rbt.ui.screens;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Result of loading the archive list for ArchiveDownloadedFragment.
 */
class ArchiveListLoadCallback implements ResponseCallback {
	final ArchiveDownloadedFragment fragment;

	ArchiveListLoadCallback(ArchiveDownloadedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorId) {
		// With isRefreshing() true, the spinner stops and a toast is shown over current content. Otherwise
		// the error view with retry appears.
		if (fragment.swipeRefresh.isRefreshing()) {
			fragment.swipeRefresh.setRefreshing(false);
			CommonUtils.showToastResource(fragment.getActivity().getApplicationContext(), errorId);
		} else {
			fragment.showError(errorId, fragment.getString(errorId), fragment.getString(R.string.error_action_retry));
		}
	}

	@Override
	public void onServerError(int error, String errorMessage) {
		if (fragment.swipeRefresh.isRefreshing()) {
			fragment.swipeRefresh.setRefreshing(false);
			CommonUtils.showToast(fragment.getActivity().getApplicationContext(), errorMessage);
		} else {
			fragment.showError(error, errorMessage, fragment.getString(R.string.error_action_retry));
		}
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		if (fragment.swipeRefresh.isRefreshing()) {
			fragment.swipeRefresh.setRefreshing(false);
		}

		ArrayList items = ResponseParser.parseDownloadedRows(jsonObject);
		// An empty result leaves lastTotalCount and reachedEnd untouched.
		if (items.size() == 0) {
			fragment.emptyHolder.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyHolder.setVisibility(View.GONE);
			if (fragment.archiveLoader != null) {
				fragment.archiveLoader.onLoaded(items.size());
			}

			// Every successful non-empty load restarts paging at lastTotalCount 0.
			fragment.lastTotalCount = 0;

			// a page shorter than 40 items means there is nothing more to load
			if (items.size() < 40) {
				// reachedEnd is never cleared. A page of 25 items sets it, while 40
				// leaves it as it was.
				fragment.reachedEnd = true;
			}
		}
		fragment.showItems(items);
	}
}
