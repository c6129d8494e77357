/*
 * Holds one lazily created Volley request queue and image loader, built on the application
 * context. Callers reach them through getInstance and submit tagged requests so that the requests
 * can later be cancelled together.
 */
package sy.syriatel.rbt.api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.cache.BitmapCache;

public class VolleyManager {

	private static VolleyManager instance = null;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private static final String TAG = VolleyManager.class
			.getSimpleName();

	private VolleyManager() {
		VolleyLog.DEBUG = true;
		requestQueue = Volley.newRequestQueue(RbtApplication
				.getContext());

		// The image loader fetches through the same queue and keeps decoded bitmaps in a
		// BitmapCache.
		imageLoader = new ImageLoader(
				this.getRequestQueue(), new BitmapCache());
	}

	public static VolleyManager getInstance() {
		if (instance == null) {
			instance = new VolleyManager();
		}
		return instance;
	}

	public void addToRequestQueue(Request req, String tag) {
		// A null or empty tag falls back to the class's simple name, so untagged requests can
		// still be cancelled as one group.
		req.setTag((tag != null && !TextUtils.isEmpty(tag)) ? tag
				: TAG);
		getRequestQueue().add(req);
	}

	public void cancelAll(final Object tag) {
		// Before any queue exists there is nothing to cancel, so the call does nothing.
		if (requestQueue != null)
			requestQueue.cancelAll(tag);
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(RbtApplication
					.getContext());
		}
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		if (imageLoader == null)
			imageLoader = new ImageLoader(
					getRequestQueue(), new BitmapCache());
		return imageLoader;
	}
}
