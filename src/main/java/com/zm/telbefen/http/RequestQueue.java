/*
 * Runs Requests over HttpURLConnection on a fixed pool of daemon worker threads. add queues a
 * request: a worker calls execute, which may answer from the in-memory cache or call perform, then
 * parses the result. The result is posted to the main looper, where deliverResponse or
 * deliverError runs. Only GET requests with shouldCache set read or fill the cache, and the cache
 * is shared by all workers.
 */
package com.zm.telbefen.http;

import lx.af.utils.FileUtils;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests over HttpURLConnection on its worker threads and delivers results on the main
 * thread. GET responses of cacheable requests are kept in a small in-memory cache.
 */
public class RequestQueue {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Cache mCache = new Cache() {
        // An access-ordered LinkedHashMap combined with removeEldestEntry gives LRU eviction: once
        // a 33rd entry is added, the least recently read or written one is dropped.
        private final Map<String, Entry> mMap = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
                return size() > 32;
            }
        };

        // Synchronized because several worker threads read and write the same map.
        @Override
        public synchronized Entry get(String key) {
            return mMap.get(key);
        }

        @Override
        public synchronized void put(String key, Entry entry) {
            mMap.put(key, entry);
        }
    };

    public RequestQueue(final String name, int threadCount) {
        mExecutor = Executors.newFixedThreadPool(threadCount, new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Threads are named after the queue, for example AHttp-1 and AHttp-2. As daemon
                // threads, they do not keep the process alive.
                Thread t = new Thread(r, name + "-" + mCount.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
    }

    /**
     * Returns immediately; the request runs later on a worker. The same request object is returned
     * so calls can be chained.
     */
    public <T> Request<T> add(final Request<T> request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = execute(request);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess()) {
                            request.deliverResponse(response.result);
                        } else {
                            request.deliverError(response.error);
                        }
                    }
                });
            }
        });
        return request;
    }

    /**
     * Runs the request on the calling thread and returns its parsed response, without delivery.
     */
    public <T> Response<T> execute(Request<T> request) {
        boolean cacheable = request.getMethod() == Request.Method.GET && request.shouldCache();
        try {
            if (cacheable) {
                Cache.Entry entry = mCache.get(request.getCacheKey());
                // A fresh hit is parsed as a 200 response from the cached bytes and headers, and
                // no network call is made.
                if (entry != null && !entry.isExpired()) {
                    return request.parseNetworkResponse(new NetworkResponse(200, entry.data, entry.responseHeaders));
                }
            }
            NetworkResponse nr = perform(request);
            // A status outside 200..299 becomes a VolleyError that carries the full
            // NetworkResponse, so the body is never parsed.
            if (nr.statusCode < 200 || nr.statusCode > 299) {
                return Response.error(new VolleyError(nr));
            }
            Response<T> response = request.parseNetworkResponse(nr);
            if (response == null) {
                return Response.error(new VolleyError("no response parsed"));
            }
            // A response is stored only if its parser supplied a cacheEntry. An entry with ttl 0
            // is stored but never served.
            if (cacheable && response.isSuccess() && response.cacheEntry != null) {
                mCache.put(request.getCacheKey(), response.cacheEntry);
            }
            return response;
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new VolleyError(e));
        }
    }

    private static NetworkResponse perform(Request<?> request) throws IOException, AuthFailureError {
        // Only spaces are escaped; every other character of the url is used as given.
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl().replace(" ", "%20")).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            // The platform HTTP cache is turned off, so the only caching is the queue's own map.
            conn.setUseCaches(false);
            conn.setDoInput(true);
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (request.getMethod() == Request.Method.POST) {
                conn.setRequestMethod("POST");
                byte[] body = request.getBody();
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", request.getBodyContentType());
                    // Fixed-length streaming sends the body with an exact Content-Length instead
                    // of buffering it in the connection.
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
            } else {
                conn.setRequestMethod("GET");
            }
            int code = conn.getResponseCode();
            if (code == -1) {
                throw new IOException("no valid response code");
            }
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            // Only the first value of each header is kept. The null key is skipped, because
            // HttpURLConnection uses it for the status line.
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && h.getValue() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            // For 4xx and 5xx the body is in the error stream. That stream can be null, which
            // readAll turns into an empty array.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new NetworkResponse(code, readAll(in), headers);
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try {
                FileUtils.copy(in, out);
            } finally {
                in.close();
            }
        }
        return out.toByteArray();
    }
}
