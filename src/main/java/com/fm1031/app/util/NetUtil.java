/*
 * Reports whether the device has an active, connected network, optionally toasting a message when
 * it has none.
 */
package com.fm1031.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fm1031.app.widget.ToastFactory;

public final class NetUtil {

    private NetUtil() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Like isConnected(Context); when offline and offlineToast is not null, that text is toasted. */
    public static boolean isConnected(Context context, String offlineToast) {
        boolean connected = isConnected(context);
        // A null offlineToast means the check stays silent; the toast uses the context passed in.
        if (!connected && offlineToast != null) {
            ToastFactory.toast(context, offlineToast, "info");
        }
        return connected;
    }
}
