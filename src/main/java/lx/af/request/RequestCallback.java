/*
 * Receives a finished request's outcome, wrapped in a DataHull of type T.
 */
package lx.af.request;

public interface RequestCallback<T> {
    void onRequestComplete(DataHull<T> result);
}
