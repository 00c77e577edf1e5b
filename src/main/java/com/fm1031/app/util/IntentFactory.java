/*
 * Builds a dialer intent with the number filled in; ACTION_DIAL does not place the call.
 */
package com.fm1031.app.util;

import android.content.Intent;
import android.net.Uri;

public final class IntentFactory {

    private IntentFactory() {
    }

    public static Intent getDialIntent(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }
}
