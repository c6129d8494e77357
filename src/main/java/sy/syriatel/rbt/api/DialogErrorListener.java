package sy.syriatel.rbt.api;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.ac;
import com.android.volley.ad;
import com.android.volley.ae;
import com.android.volley.y;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Hides the progress dialog, then reports the same error mapping as ConnectionErrorListener.
 */
final class DialogErrorListener implements y {

	final ProgressDialog dialog;
	final ResponseCallback callback;

	DialogErrorListener(ProgressDialog progressDialog, ResponseCallback callback) {
		this.dialog = progressDialog;
		this.callback = callback;
	}

	@Override
	public void a(ae error) {
		Log.d("wiso", error.toString());
		// This comes before the null check so the dialog closes on every error.
		CommonUtils.hideProgress(dialog);

		if (callback != null) {
			// Connection error unless a more specific one applies
			int errorId = R.string.error_connection;
			// The first match wins, and only ac and p change the default.
			if (error instanceof ad || error instanceof com.android.volley.o || error instanceof com.android.volley.a) {
				// keeps the connection error

			} else if (error instanceof ac) {
				errorId = R.string.error_server;

			} else if (error instanceof com.android.volley.m) {
				// keeps the connection error

			} else if (error instanceof com.android.volley.p) {
				errorId = R.string.error_parse;
			}
			callback.onError(errorId);
		}
	}

}
