/*
 * Reads connectivity through a ConnectivityManager cached by init from the application context.
 */
package com.obrinex.lib_eco_im.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the IM library. init must run first (BaseApp does it).
 */
public class LocalNetUtils {

    private static ConnectivityManager sConnectivityManager;

    public static void init(Context context) {
        sConnectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isConnected() {
        // Before init there is no manager, so this reports not connected rather than failing.
        NetworkInfo info = sConnectivityManager == null ? null : sConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
