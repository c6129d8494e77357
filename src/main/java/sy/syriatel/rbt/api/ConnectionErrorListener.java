package sy.syriatel.rbt.api;

import android.util.Log;

import com.android.volley.ac;
import com.android.volley.ad;
import com.android.volley.ae;
import com.android.volley.y;

import sy.syriatel.rbt.R;

/**
 * Maps a request error to a string resource id for onError: ac gives error_server, p gives
 * error_parse, and anything else error_connection.
 */
final class ConnectionErrorListener implements y {

	final ResponseCallback callback;

	ConnectionErrorListener(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(ae error) {
		Log.d("wiso_error", error.toString());
		if (callback != null) {
			// Connection error unless a more specific one applies
			int errorId = R.string.error_connection;

			// Checks run in this order and the first match wins.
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
