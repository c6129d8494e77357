package sy.syriatel.rbt.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Like RetryingJsonRequest, but postParams is also passed to the superclass: sendWithDialog
 * passes null, postWithDialog a form body.
 */
final class RetryingStringRequest extends JsonObjectRequest {
	final Request.Priority priority;

	RetryingStringRequest(int method, String url, String postParams, Response.Listener listener,
			Response.ErrorListener errorListener, Request.Priority priority) {
		super(method, url, postParams, listener, errorListener);
		this.priority = priority;
	}

	@Override
	public Request.Priority getPriority() {
		return priority;
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}
}
