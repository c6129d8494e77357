/*
 * Handles OK in the delete-setting confirmation. It reads the stored user id, or "0" if none is
 * saved, and sends the remove request with a progress dialog. It passes whether the setting
 * belongs to a caller, and SettingDeleteCallback takes the reply, reloading the list on success.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request;

import sy.syriatel.rbt.model.RbtSetting;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;

class DeleteSettingListener implements DialogInterface.OnClickListener {

	final MySettingsFragment fragment;
	final RbtSetting setting;

	DeleteSettingListener(MySettingsFragment fragment, RbtSetting setting) {
		this.fragment = fragment;
		this.setting = setting;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String userId = Preferences.loadPreference(fragment.getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
		// The server receives "1" for a caller setting and "0" for any other.
		String ownerReq = setting.isCaller() ? "1" : "0";

		RequestSender.sendWithDialog(fragment.getActivity(), ApiUrls.getRemoveRbtSettingUrl(userId, setting.getId(), ownerReq),
				new SettingDeleteCallback(fragment), new ProgressDialog(fragment.getActivity()),
				Request.Priority.IMMEDIATE, MySettingsFragment.TAG);
	}
}
