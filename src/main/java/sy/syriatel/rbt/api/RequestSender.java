package sy.syriatel.rbt.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import sy.syriatel.rbt.util.CommonUtils;

/**
 * Utility class to send request and getting json object as response
 */
public class RequestSender {

	/**
	 * Send and show progress dialog
	 * 
	 * @param url
	 *            URL to request
	 * @param callback
	 *            ResponseCallback to report error or receive object on success
	 * @param progressDialog
	 *            ProgressDialog that will be shown and hidden on response
	 * @param priority
	 *            Value returned by the request's getPriority()
	 * @param tag
	 *            A tag to identify request
	 */
	public static void sendWithDialog(Activity activity, String url, ResponseCallback callback, ProgressDialog progressDialog,
			Request.Priority priority, String tag) {
		Log.d("wiso", url);

		// The dialog is shown before queueing, so it stays up for as long as the request is
		// pending.
		CommonUtils.showProgress(progressDialog);
		// The listeners hide this same dialog on response or error before calling back.
		JsonObjectRequest request = new RetryingStringRequest(Request.Method.GET, url, null,
				new DialogJsonListener(progressDialog, callback, activity), new DialogErrorListener(progressDialog,
						callback), priority);
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// CancelOnDismissListener cancels by this tag, so every request queued under it is
		// cancelled together.
		VolleyManager.getInstance().addToRequestQueue(request, tag);

		// Dismissing the dialog cancels the request
		progressDialog.setOnDismissListener(new CancelOnDismissListener(tag));
	}

	/**
	 * Like sendWithDialog, but sent as a POST whose form body is the url's query, so the values
	 * in it (passwords) stay out of the address and the log.
	 */
	public static void postWithDialog(Activity activity, String url, ResponseCallback callback, ProgressDialog progressDialog,
			Request.Priority priority, String tag) {
		int query = url.indexOf('?');
		Log.d("wiso", url.substring(0, query));
		CommonUtils.showProgress(progressDialog);
		JsonObjectRequest request = new RetryingStringRequest(Request.Method.POST, url.substring(0, query), url.substring(query + 1),
				new DialogJsonListener(progressDialog, callback, activity), new DialogErrorListener(progressDialog,
						callback), priority);
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The cache is keyed by the url alone, which no longer tells these requests apart.
		request.setShouldCache(false);
		VolleyManager.getInstance().addToRequestQueue(request, tag);
		progressDialog.setOnDismissListener(new CancelOnDismissListener(tag));
	}

	/**
	 * Send without progress dialog
	 * 
	 * @param url
	 *            URL to request
	 * @param callback
	 *            ResponseCallback to report error or receive object on success
	 * @param priority
	 *            Value returned by the request's getPriority()
	 * @param tag
	 *            A tag to identify request
	 */
	public static void send(Activity activity, String url, ResponseCallback callback, Request.Priority priority,
			String tag) {
		Log.d("loadJsonDataGet", url);
		// No dialog here, so the callback is the only sign of completion, and errors are mapped by
		// ConnectionErrorListener.
		JsonObjectRequest request = new RetryingJsonRequest(Request.Method.GET, url, new JsonResponseListener(
				callback, activity), new ConnectionErrorListener(callback), priority);
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleyManager.getInstance().addToRequestQueue(request, tag);
	}


}
