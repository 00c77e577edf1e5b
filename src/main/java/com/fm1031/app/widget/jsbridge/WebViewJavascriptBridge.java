/*
 * Declares sending a data string, with or without a callback for the response.
 */
package com.fm1031.app.widget.jsbridge;

public interface WebViewJavascriptBridge {
    void send(String data);

    void send(String data, CallBackFunction responseCallback);
}
