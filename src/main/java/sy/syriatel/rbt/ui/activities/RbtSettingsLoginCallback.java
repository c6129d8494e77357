/*
 * Carries a MainActivity and a navigation position from when the dialog is built until the user
 * answers. Only acceptance acts, by handing the stored position back to the activity.
 */
package sy.syriatel.rbt.ui.activities;

import sy.syriatel.rbt.DialogCallback;

/**
 * Dialog callback that opens the navigation item at the given position when the user accepts.
 */
class RbtSettingsLoginCallback implements DialogCallback {

	/* ================= *
	 * === Variables === *
	 * ================= */

	final MainActivity activity;
	/**
	 * Fixed at construction, so the item opened is the one chosen when the dialog was made.
	 */
	final int position;

	/* ================ *
	 * === Listener === *
	 * ================ */

	RbtSettingsLoginCallback(MainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	/* ========================================= *
	 * === Dialog Callback Implementation === *
	 * ========================================= */

	@Override
	public void onAccept() {
		// The position is passed on exactly as stored, with no check here.
		activity.onNavItemSelected(position);
	}

	/**
	 * Rejecting leaves the current screen unchanged.
	 */
	@Override
	public void onReject() {
	}
}
