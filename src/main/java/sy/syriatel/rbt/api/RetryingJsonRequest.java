package sy.syriatel.rbt.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * A request whose getPriority() returns the priority given at construction, even when that is null.
 */
final class RetryingJsonRequest extends JsonObjectRequest {
	final Request.Priority priority;

	RetryingJsonRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
			Request.Priority priority) {
		super(method, url, listener, errorListener);
		this.priority = priority;
	}

	@Override
	public Request.Priority getPriority() {
		return priority;
	}
}
