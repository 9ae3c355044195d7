/*
 * Receives the outcome of one ApiClient fetch: either the raw response text or the error's string
 * form.
 */
package com.norvitra.appmon.network;

public interface ResultCallback {
    void onSuccess(String response);
    void onError(String error);
}
