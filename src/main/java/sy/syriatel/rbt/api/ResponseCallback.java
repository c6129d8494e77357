/*
 * Gets a request's JSON, error string id or server code.
 */
package sy.syriatel.rbt.api;

import org.json.JSONObject;

public interface ResponseCallback {
	void onSuccess(JSONObject result);
	void onError(int errorId);
	void onServerError(int code, String message);
}
