/*
 * Handles a JSON reply to a request shown with a progress dialog: it hides the dialog, parses the
 * body as an ApiResponse and lets the code choose onServerError or onSuccess.
 */
package sy.syriatel.rbt.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.ApiResponse;
import sy.syriatel.rbt.util.CommonUtils;

final class DialogJsonListener implements Response.Listener {

	final ProgressDialog dialog;
	final ResponseCallback callback;
	final Activity activity;

	DialogJsonListener(ProgressDialog progressDialog, ResponseCallback callback, Activity activity) {
		this.dialog = progressDialog;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		Log.d("wiso", response.toString());
		// Runs before the null check, so the dialog closes even without a callback.
		CommonUtils.hideProgress(dialog);

		if (callback != null) {
			ApiResponse webResponse = ResponseParser.parseApiResponse(response);
			if (webResponse != null) {

				// Code 1 succeeds quietly; code 2, say, toasts the server message first and still
				// passes the raw JSON to onSuccess.
				if (webResponse.getCode() < 1) {
					// Server returned an error
					callback.onServerError(webResponse.getCode(), webResponse.getMessage());
				} else {
					// Success
					if (webResponse.getCode() > 1)
						CommonUtils.showToast(activity.getApplicationContext(), webResponse.getMessage());
					callback.onSuccess(response);
				}
			} else {
				// Response could not be parsed
				CommonUtils.showErrorDialogResource(activity, R.string.error_parse);
			}
		}
	}
}
