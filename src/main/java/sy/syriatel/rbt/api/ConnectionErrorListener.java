package sy.syriatel.rbt.api;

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

/**
 * Maps a request error to a string resource id for onError: ServerError gives error_server,
 * ParseError gives error_parse, and anything else error_connection.
 */
final class ConnectionErrorListener implements Response.ErrorListener {

	final ResponseCallback callback;

	ConnectionErrorListener(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("wiso_error", error.toString());
		if (callback != null) {
			// Connection error unless a more specific one applies
			int errorId = R.string.error_connection;

			// Checks run in this order and the first match wins.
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
