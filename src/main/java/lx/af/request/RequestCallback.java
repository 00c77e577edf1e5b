package lx.af.request;

public interface RequestCallback {
    /**
     * Receives the DataHull produced by RequestImpl.requestAsync.
     */
    void onRequestComplete(DataHull result);
}
