/*
 * Wraps each call in a HullRequest that sends the stored method, URL and form params through
 * AHttp's queue. Any response that reaches parseNetworkResponse becomes a success carrying the
 * hull from the subclass's parse, so parse failures reach the caller through the hull's status.
 * Errors without such a response become a hull built by errorHull. Async calls report both kinds
 * through the callback, while request() returns the hull.
 */
package lx.af.request;

import com.zm.telbefen.AHttp;
import com.zm.telbefen.http.Cache;
import com.zm.telbefen.http.NetworkResponse;
import com.zm.telbefen.http.Request;
import com.zm.telbefen.http.RequestQueue;
import com.zm.telbefen.http.Response;
import com.zm.telbefen.http.VolleyError;

import java.util.Map;

import lx.af.base.AbsBaseApp;

/**
 * Base of the RequestImpl classes: runs on AHttp's shared queue and turns every outcome into a
 * DataHull. requestAsync delivers on the UI thread, request blocks the calling thread.
 */
abstract class VolleyRequest<T> implements RequestImpl {

    protected final String mUrl;
    protected final Map<String, String> mParams;
    private final int mMethod;

    VolleyRequest(int method, String url, Map<String, String> params) {
        mMethod = method;
        mUrl = url;
        mParams = params;
    }

    /** Builds the hull from a 2xx response; runs on a worker thread. */
    abstract DataHull<T> parse(NetworkResponse response, DataHull<T> hull);

    /** Cache entry for a parsed response; null keeps it out of the cache. */
    Cache.Entry cacheEntry(NetworkResponse response) {
        // The default of null keeps responses out of the queue's cache unless a subclass supplies
        // an entry.
        return null;
    }

    @Override
    public void requestAsync(RequestCallback callback) {
        getQueue().add(new HullRequest(callback));
    }

    @Override
    public DataHull request() {
        Response<DataHull<T>> response = getQueue().execute(new HullRequest(null));
        // A failed execution is turned into a hull the same way deliverError does it.
        return response.isSuccess() ? response.result : errorHull(response.error);
    }

    private static RequestQueue getQueue() {
        return AHttp.getRequestQueue(AbsBaseApp.getContext());
    }

    private DataHull<T> newHull() {
        DataHull<T> hull = new DataHull<T>();
        hull.mUrl = mUrl;
        hull.mParams = mParams;
        return hull;
    }

    private DataHull<T> errorHull(VolleyError error) {
        DataHull<T> hull = newHull();
        hull.mError = error;
        // An error that carries a response means the server answered with a failing status; an
        // error without one means no answer arrived.
        hull.mStatus = error != null && error.networkResponse != null ? DataHull.ERR_HTTP : DataHull.ERR_NETWORK;
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            // The error body is decoded with the platform's default charset.
            hull.mResponse = new String(error.networkResponse.data);
        }
        return hull;
    }

    private class HullRequest extends Request<DataHull<T>> {
        private final RequestCallback mCallback;

        HullRequest(RequestCallback callback) {
            // No error listener is passed, so errors reach the callback through the overridden
            // deliverError.
            super(mMethod, mUrl, null);
            mCallback = callback;
        }

        @Override
        protected Map<String, String> getParams() {
            // The library builds the form body from these params.
            return mParams;
        }

        @Override
        protected Response<DataHull<T>> parseNetworkResponse(NetworkResponse response) {
            return Response.success(parse(response, newHull()), cacheEntry(response));
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void deliverResponse(DataHull<T> hull) {
            // Synchronous requests pass no callback, so nothing is delivered here and request()
            // returns the hull instead.
            if (mCallback != null) {
                mCallback.onRequestComplete(hull);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void deliverError(VolleyError error) {
            if (mCallback != null) {
                mCallback.onRequestComplete(errorHull(error));
            }
        }
    }
}
