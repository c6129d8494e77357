package sy.syriatel.rbt.api;

import android.content.DialogInterface;

/**
 * OnDismissListener to cancel requests with the given tag
 */
final class CancelOnDismissListener implements DialogInterface.OnDismissListener {

	final String tag;

	CancelOnDismissListener(String tag) {
		this.tag = tag;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Cancels every queued request with this tag, not only the one that opened the dialog.
		VolleyManager.getInstance().cancelAll(tag);
	}
}
