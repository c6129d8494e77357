/*
 * Volley request whose response body is decoded and parsed into a JSONObject, then passed to the
 * success listener on delivery. A form-parameter map is supplied for the request body.
 */
package sy.syriatel.rbt.util;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RbtJsonRequest extends Request {

    private Response.Listener listener;
    private Map params;

    public RbtJsonRequest(int method, String url, Map params, Response.Listener listener,
                          Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response headers; a decoding or JSON failure becomes a
            // ParseError, which Volley routes to the error listener.
            String responseData = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.i("response", responseData);
            // Cache headers are parsed so Volley can cache the response as its headers direct.
            return Response.success(new JSONObject(responseData), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    protected void notifyListener( JSONObject response){
        listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(Object response) {
        // Volley delivers the value built in parseNetworkResponse, so this cast receives the
        // JSONObject created there.
        notifyListener( (JSONObject) response);
    }


    @Override
    protected Map getParams() {
        // Volley encodes this map into the request body for POST and PUT requests.
        return params;
    }
}
