package com.zm.telbefen.http;

/**
 * A failed request; networkResponse is set when the server answered with a non-2xx status.
 */
public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        super(response == null ? null : "HTTP " + response.statusCode);
        networkResponse = response;
    }
}
