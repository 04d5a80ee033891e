/*
 * Same JSON-object request as the plain variant, but getHeaders also returns the caller's headers,
 * and Volley's default retry policy stays in place because none is set here. Body bytes are
 * decoded as UTF-8 whatever charset the response declares. They are parsed into a JSONObject with
 * cache metadata from the response headers, then delivered to the listener. Decoding or JSON
 * errors become a ParseError.
 */
package com.android.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJsonObjectWithHeaderRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> mListener;
    private Map<String, String> params;

    private Map<String, String> headers;

    public GetJsonObjectWithHeaderRequest(int method, String url, Response.Listener<JSONObject> listener,
                                          Response.ErrorListener errorListener, Map<String, String> headers, Map<String, String> params) {

        super(method, url, errorListener);
        mListener = listener;
        this.params = params;
        this.headers = headers;

    }

    @Override
    public Map<String, String> getHeaders()
            throws AuthFailureError {
        // Returns the exact map passed to the constructor, and Volley reads it when it builds the
        // connection.
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return super.getBody();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        Response<JSONObject> result;

        try {
            String jsonString = new String(response.data, "UTF-8");
            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            // Malformed text, or a top-level JSON array instead of an object, ends up here.
            result = Response.error(new ParseError(e));
        }

        return result;

    }

    @Override
    protected void deliverResponse(JSONObject jsonObject) {
        mListener.onResponse(jsonObject);
    }


}
