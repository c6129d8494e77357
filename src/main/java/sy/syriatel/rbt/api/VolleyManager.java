package sy.syriatel.rbt.api;

import android.text.TextUtils;

import com.android.volley.af;
import com.android.volley.t;
import com.android.volley.toolbox.ab;

import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.cache.BitmapCache;

public class VolleyManager {

	private static VolleyManager instance = null;
	private t requestQueue;
	private com.android.volley.toolbox.n imageLoader;
	private static final String TAG = VolleyManager.class
			.getSimpleName();

	private VolleyManager() {
		af.b = true;
		requestQueue = ab.a(RbtApplication
				.getContext());

		// Built after the queue is assigned, so it shares that same queue.
		imageLoader = new com.android.volley.toolbox.n(
				this.getRequestQueue(), new BitmapCache());
	}

	/**
	 * Creates a single instance on the first call.
	 */
	public static VolleyManager getInstance() {
		if (instance == null) {
			instance = new VolleyManager();
		}
		return instance;
	}

	public void addToRequestQueue(com.android.volley.q req, String tag) {
		// A null or empty tag falls back to TAG, "VolleyManager", so cancelAll(TAG) reaches those
		// requests.
		req.a((tag != null && !TextUtils.isEmpty(tag)) ? tag
				: TAG);
		getRequestQueue().a(req);
	}

	public void cancelAll(final Object tag) {
		// Does nothing before any queue exists.
		if (requestQueue != null)
			requestQueue.a(tag);
	}

	public t getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = ab.a(RbtApplication
					.getContext());
		}
		return requestQueue;
	}

	public com.android.volley.toolbox.n getImageLoader() {
		if (imageLoader == null)
			imageLoader = new com.android.volley.toolbox.n(
					getRequestQueue(), new BitmapCache());
		return imageLoader;
	}
}
