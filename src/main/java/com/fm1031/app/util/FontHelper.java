/*
 * Caches the icon and LED typefaces in static fields, loading each from assets on its first
 * request.
 */
package com.fm1031.app.util;

import android.content.Context;
import android.graphics.Typeface;

/** Typefaces from assets/fonts, each loaded once. */
public final class FontHelper {

    private static Typeface sIconFont;
    private static Typeface sLedFont;

    private FontHelper() {
    }

    /**
     * Synchronized on the class, so concurrent first calls load the file only once.
     */
    public static synchronized Typeface getIconFontTypeFace(Context context) {
        if (sIconFont == null) {
            sIconFont = load(context, "fonts/iconfont.ttf");
        }
        return sIconFont;
    }

    public static synchronized Typeface getLedTypeFace(Context context) {
        if (sLedFont == null) {
            sLedFont = load(context, "fonts/led.ttf");
        }
        return sLedFont;
    }

    private static Typeface load(Context context, String path) {
        // If the asset is missing or unreadable, the error is logged and Typeface.DEFAULT is
        // returned; the caller caches that, so the file is not tried again.
        try {
            return Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
        } catch (RuntimeException e) {
            Log.e("FontHelper", "load font fail: " + path, e);
            return Typeface.DEFAULT;
        }
    }
}
