/*
 * Wraps android.util.Log with the same tag and message arguments; each message goes through
 * String.valueOf, so a null message is logged as "null" instead of being passed on as null.
 */
package com.fm1031.app.util;

import com.fm1031.app.abase.BaseApp;

/** android.util.Log whose debug and info output only appears when BaseApp.DEBUG is on. */
public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        if (BaseApp.DEBUG) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (BaseApp.DEBUG) android.util.Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (BaseApp.DEBUG) android.util.Log.i(tag, String.valueOf(msg));
    }

    /**
     * Warnings and errors are logged whatever BaseApp.DEBUG is.
     */
    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
