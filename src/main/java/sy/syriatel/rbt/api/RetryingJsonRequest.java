package sy.syriatel.rbt.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * A request whose getPriority() returns the policy given at construction, even when that is null.
 */
final class RetryingJsonRequest extends JsonObjectRequest {
	final Request.Priority retryPolicy;

	RetryingJsonRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
			Request.Priority retryPolicy) {
		super(method, url, listener, errorListener);
		this.retryPolicy = retryPolicy;
	}

	@Override
	public Request.Priority getPriority() {
		return retryPolicy;
	}
}
