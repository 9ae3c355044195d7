package com.norvitra.appmon.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ShiftJisRequest extends StringRequest {

    public ShiftJisRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        applyRetryPolicy();
    }

    public void applyRetryPolicy() {
        // Sets a 3000 ms timeout with zero retries and the default 1.0 multiplier, so a slow server
        // fails after about 3 s.
        setRetryPolicy(new DefaultRetryPolicy(3000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return super.getHeaders();
    }

    // Decodes the body as Shift_JIS, falling back to the platform charset.
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Any charset in the response headers is ignored, and the body is always decoded as
            // Shift_JIS first.
            parsed = new String(response.data, "Shift_JIS");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }

        // The cache headers are kept so Volley's cache follows the server's caching rules.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
