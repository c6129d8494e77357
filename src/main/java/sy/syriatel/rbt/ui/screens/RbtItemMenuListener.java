/*
 * Acts on the choice from a tone's menu in MyRbtListFragment, whose item order it mirrors. 0 opens
 * EditSettingActivity with the tone, 1 opens RbtDetailsActivity, and 2 opens the password dialog
 * that leads to deletion.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.DialogInterface;
import android.content.Intent;

import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.ui.activities.EditSettingActivity;
import sy.syriatel.rbt.ui.activities.RbtDetailsActivity;

class RbtItemMenuListener implements DialogInterface.OnClickListener {

	final MyRbtListFragment fragment;
	final RbtDetails rbt;

	RbtItemMenuListener(MyRbtListFragment fragment, RbtDetails rbt) {
		this.fragment = fragment;
		this.rbt = rbt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				Intent editIntent = new Intent(fragment.getActivity(), EditSettingActivity.class);
				// Sent under the RBT_INFO key, not RBT_SETTING as in MySettingsFragment, so the
				// activity is started with a tone rather than a setting.
				editIntent.putExtra("sy.syriatel.rbt.RBT_INFO", rbt);
				fragment.startActivity(editIntent);
				break;
			case 1:
				Intent intent = new Intent(fragment.getActivity(), RbtDetailsActivity.class);
				intent.putExtra("sy.syriatel.rbt.RBT_INFO", rbt);
				fragment.startActivity(intent);
				break;
			case 2:
				PasswordDialogFragment passwordDialogFragment = new PasswordDialogFragment();
				// The delete request is sent only after a password is submitted in this dialog.
				passwordDialogFragment.setCallback(new DeleteWithPasswordCallback(fragment, rbt))
						.show(fragment.getFragmentManager(), "PasswordDialogFragment");
				break;
		}
	}
}
