/*
 * Handles a JSON reply to a request sent without a dialog, parsing it as an ApiResponse and
 * passing it to ResponseCallback by its code.
 */
package sy.syriatel.rbt.api;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.ApiResponse;
import sy.syriatel.rbt.util.CommonUtils;

final class JsonResponseListener implements Response.Listener {

	final ResponseCallback callback;
	final Activity activity;

	JsonResponseListener(ResponseCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		Log.d("response", response.toString());
		// With no callback the reply is only logged.
		if (callback != null) {
			ApiResponse webResponse = ResponseParser.parseApiResponse(response);
			if (webResponse != null) {

				// Below 1 is a server error; 1 succeeds silently, and above 1, e.g. 3, toasts the
				// message before onSuccess gets the whole raw JSON.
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
