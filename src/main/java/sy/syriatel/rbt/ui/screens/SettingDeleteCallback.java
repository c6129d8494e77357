/*
 * Reacts to the delete-setting reply. Failures only show a toast, while success posts
 * SettingsReloadAfterDeleteRunnable 10 ms later to reload the list behind the full-screen spinner.
 */
package sy.syriatel.rbt.ui.screens;

import android.os.Handler;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class SettingDeleteCallback implements ResponseCallback {
	final MySettingsFragment fragment;

	SettingDeleteCallback(MySettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorId) {
		CommonUtils.showToastResource(fragment.getActivity().getApplicationContext(), errorId);
	}

	@Override
	public void onServerError(int error, String errorMessage) {
		CommonUtils.showToast(fragment.getActivity().getApplicationContext(), errorMessage);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		new Handler().postDelayed(new SettingsReloadAfterDeleteRunnable(this), 10);
	}
}
