/*
 * Takes the password typed into PasswordDialogFragment and posts the delete request for one tone
 * of MyRbtListFragment, showing a progress dialog while it runs. RbtDeleteCallback then updates
 * the list.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.ProgressDialog;

import com.android.volley.Request;

import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;

class DeleteWithPasswordCallback implements TextSubmitCallback {

	final MyRbtListFragment fragment;
	private RbtDetails rbt;

	DeleteWithPasswordCallback(MyRbtListFragment fragment, RbtDetails rbt) {
		this.fragment = fragment;
		this.rbt = rbt;
	}

	@Override
	public void onSubmit(String password) {
		// The user id falls back to "0" when none is stored, and the password is placed in the URL
		// built by ApiUrls.
		String userId = Preferences.loadPreference(fragment.getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");

		// Tagged with MyRbtListFragment.TAG so detaching the list fragment cancels it. The
		// tone is identified by its file URL.
		RequestSender.postWithDialog(fragment.getActivity(), ApiUrls.getDeleteRbtUrl(userId, password, rbt.getRbtPersonId()),
				new RbtDeleteCallback(fragment, rbt), new ProgressDialog(fragment.getActivity()),
				Request.Priority.IMMEDIATE, MyRbtListFragment.TAG);
	}
}
