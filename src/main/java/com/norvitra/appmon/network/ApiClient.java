/*
 * Holds one process-wide Volley request queue and uses it to fetch three JSON documents as plain
 * text. init must run before getInstance returns anything but null, and each call to init replaces
 * the instance with a fresh queue. Each fetch method builds a GET ShiftJisRequest, which decodes
 * the body as Shift_JIS and gives up after a single 3-second attempt. It then passes either the
 * text or the error's toString to the caller's ResultCallback, which Volley calls on the main
 * thread.
 */
package com.norvitra.appmon.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public final class ApiClient {
    private static ApiClient instance;
    private RequestQueue queue;
    public static final String tag = ApiClient.class.getSimpleName();

    public static void init(Context context) {
        instance = new ApiClient(context);
    }

    public static ApiClient getInstance() {
        return instance;
    }

    private ApiClient(Context context) {

        // Using the application context keeps the queue from holding on to the activity or service
        // that was passed in.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public <T> void add(Request<T> request) {
        // Every request gets the same class-name tag, so all queued requests can be matched as one
        // group.
        request.setTag(tag);
        queue.add(request);
    }

    public void fetchVisual(final ResultCallback callback) {
        final String url = "https://content.example/visual.json";

        ShiftJisRequest stringRequest = new ShiftJisRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // No parsing happens here; the caller gets the raw response string and
                        // turns it into models itself, for example with JsonParser.
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        });
        add(stringRequest);
    }

    public void fetchVersion(final ResultCallback callback) {

        final String url = "https://content.example/version.json";

        ShiftJisRequest stringRequest = new ShiftJisRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is flattened to a string, so callers lose the status code and cause.
                callback.onError(error.toString());
            }
        });

        add(stringRequest);
    }

    public void fetchUpdate(final ResultCallback callback) {

        final String url = "https://content.example/update.json";

        ShiftJisRequest stringRequest = new ShiftJisRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        });

        add(stringRequest);
    }


}
