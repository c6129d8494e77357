package sy.syriatel.rbt.api;

import com.android.volley.s;
import com.android.volley.toolbox.w;
import com.android.volley.y;
import com.android.volley.z;

/**
 * A request whose t() returns the policy given at construction, even when that is null.
 */
final class RetryingJsonRequest extends w {
	final s retryPolicy;

	RetryingJsonRequest(int method, String url, z listener, y errorListener,
			s retryPolicy) {
		super(method, url, listener, errorListener);
		this.retryPolicy = retryPolicy;
	}

	@Override
	public s t() {
		return retryPolicy;
	}
}
