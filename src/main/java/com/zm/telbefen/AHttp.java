/*
 * Holds two lazily created, process-wide request queues, one for ordinary requests and one for
 * multipart requests.
 */
package com.zm.telbefen;

import android.content.Context;

import com.zm.telbefen.http.RequestQueue;

/**
 * Shared request queues: one for ordinary requests, one for multipart uploads.
 */
public class AHttp {

    private static RequestQueue sQueue;
    private static RequestQueue sMultiQueue;

    /**
     * Synchronized, so concurrent first calls still share one queue. It runs 4 worker threads.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sQueue == null) {
            sQueue = new RequestQueue("AHttp", 4);
        }
        return sQueue;
    }

    /**
     * Uses a separate pool of 2 threads, so uploads do not occupy the ordinary queue's workers.
     */
    public static synchronized RequestQueue getMultiRequestQueue(Context context) {
        if (sMultiQueue == null) {
            sMultiQueue = new RequestQueue("AHttpMulti", 2);
        }
        return sMultiQueue;
    }
}
