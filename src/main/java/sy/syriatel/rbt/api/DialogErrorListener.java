package sy.syriatel.rbt.api;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Hides the progress dialog, then reports the same error mapping as ConnectionErrorListener.
 */
final class DialogErrorListener implements Response.ErrorListener {

	final ProgressDialog dialog;
	final ResponseCallback callback;

	DialogErrorListener(ProgressDialog progressDialog, ResponseCallback callback) {
		this.dialog = progressDialog;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("wiso", error.toString());
		// This comes before the null check so the dialog closes on every error.
		CommonUtils.hideProgress(dialog);

		if (callback != null) {
			// Connection error unless a more specific one applies
			int errorId = R.string.error_connection;
			// The first match wins, and only ServerError and ParseError change the default.
			if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof AuthFailureError) {
				// keeps the connection error

			} else if (error instanceof ServerError) {
				errorId = R.string.error_server;

			} else if (error instanceof NetworkError) {
				// keeps the connection error

			} else if (error instanceof ParseError) {
				errorId = R.string.error_parse;
			}
			callback.onError(errorId);
		}
	}

}
