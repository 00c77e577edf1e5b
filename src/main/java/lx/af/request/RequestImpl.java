/*
 * Defines a request that runs either asynchronously through a callback or synchronously, returning
 * a DataHull.
 */
package lx.af.request;

public interface RequestImpl {
    String TAG = "Request";

    void requestAsync(RequestCallback callback);
    DataHull request();

}
