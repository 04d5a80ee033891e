/*
 * Volley request that decodes the response body as UTF-8 text, parses it into a JSONObject and
 * hands it to the listener given at construction. Volley calls parseNetworkResponse first and
 * deliverResponse afterwards with the parsed object, while decoding or JSON failures reach the
 * error listener as ParseError. The params map is what the base class encodes as the request body.
 */
package com.android.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJsonObjectRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> mListener;
    private Map<String, String> params;

    public GetJsonObjectRequest(int method, String url, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener, Map<String, String> params) {

        super(method, url, errorListener);
        // 10000 ms timeout, one retry, multiplier 1.0: Volley's policy grows the retry timeout by
        // timeout times multiplier, so the first try gets 10 s and the retry 20 s.
        setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        mListener = listener;
        this.params = params;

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
            result = Response.error(new ParseError(e));
        }

        return result;

    }

    @Override
    protected void deliverResponse(JSONObject jsonObject) {
        mListener.onResponse(jsonObject);
    }


}
