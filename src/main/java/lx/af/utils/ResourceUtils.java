/*
 * Static wrappers over the application context's Resources. getColor and getDrawable use the
 * deprecated forms without a Theme argument, hence the suppressions.
 */
package lx.af.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import lx.af.base.AbsBaseApp;

/**
 * Resource access through the app context.
 */
public class ResourceUtils {

    public static Resources getRes() {
        return AbsBaseApp.getContext().getResources();
    }

    @SuppressWarnings("deprecation")
    public static int getColor(int colorRes) {
        return getRes().getColor(colorRes);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(int drawableRes) {
        return getRes().getDrawable(drawableRes);
    }

    public static String[] getStrings(int arrayRes) {
        return getRes().getStringArray(arrayRes);
    }
}
