/*
 * Declares a handler that takes a data string and a callback for its reply.
 */
package com.fm1031.app.widget.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
