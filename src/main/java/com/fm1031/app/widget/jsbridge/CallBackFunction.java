/*
 * Declares one callback that receives a response as a data string.
 */
package com.fm1031.app.widget.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
