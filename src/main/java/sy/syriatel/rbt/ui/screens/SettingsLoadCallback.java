package sy.syriatel.rbt.ui.screens;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Result of loading the settings list.
 */
class SettingsLoadCallback implements ResponseCallback {
	final MySettingsFragment fragment;

	SettingsLoadCallback(MySettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorId) {
		// Same split as the tone list. With isRefreshing() true, the spinner stops and a toast is shown.
		// Otherwise the error view with a retry button appears.
		if (fragment.refreshLayout.isRefreshing()) {
			fragment.refreshLayout.setRefreshing(false);
			CommonUtils.showToastResource(fragment.getActivity().getApplicationContext(), errorId);
		} else {
			fragment.showError(errorId, fragment.getString(errorId), fragment.getString(R.string.error_action_retry));
		}
	}

	@Override
	public void onServerError(int error, String errorMessage) {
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

		ArrayList settings = ResponseParser.parseCallerSettings(jsonObject);

		// An empty list still goes to showSettings, so the data view appears with the empty holder
		// visible.
		if (settings.size() == 0) {
			fragment.emptyHolder.setVisibility(View.VISIBLE);
		} else {
			// A reload after the first setting was added hides the empty view again.
			fragment.emptyHolder.setVisibility(View.GONE);
		}

		fragment.showSettings(settings);
	}
}
