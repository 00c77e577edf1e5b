/*
 * Logs an error; String.valueOf turns a null message into "null".
 */
package com.zm.telbefen.util;

import android.util.Log;

public class ALog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
