package sy.syriatel.rbt.api;

import com.android.volley.s;
import com.android.volley.toolbox.w;
import com.android.volley.y;
import com.android.volley.z;

/**
 * Like RetryingJsonRequest, but postParams is also passed to the superclass, and sendWithDialog
 * passes null.
 */
final class RetryingStringRequest extends w {
	final s retryPolicy;

	RetryingStringRequest(int method, String url, String postParams, z listener,
			y errorListener, s retryPolicy) {
		super(method, url, postParams, listener, errorListener);
		this.retryPolicy = retryPolicy;
	}

	@Override
	public s t() {
		return retryPolicy;
	}
}
