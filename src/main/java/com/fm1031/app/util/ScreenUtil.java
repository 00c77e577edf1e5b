/*
 * Classifies the screen by its shorter side and converts between dip and pixels.
 */
package com.fm1031.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtil {

    /** Screen classes for sized assets: up to 480 px wide, up to 720 px, wider. */
    public enum ScreenTypes {
        LEVEL_ONE, LEVEL_TWO, LEVEL_THREE
    }

    private ScreenUtil() {
    }

    public static ScreenTypes getLevel() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // The shorter side keeps the class the same in portrait and landscape; a 1080x1920 screen
        // gives 1080, so LEVEL_THREE.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        if (width <= 480) {
            return ScreenTypes.LEVEL_ONE;
        }
        return width <= 720 ? ScreenTypes.LEVEL_TWO : ScreenTypes.LEVEL_THREE;
    }

    /** The "type" of the splash-ad request: 1, 2 or 3 for the screen class. */
    public static int getAdImgType(ScreenTypes type) {
        // The ordinal plus one maps LEVEL_ONE to 1, LEVEL_TWO to 2 and LEVEL_THREE to 3, so
        // reordering the enum changes these numbers; null counts as LEVEL_TWO and gives 2.
        return (type == null ? ScreenTypes.LEVEL_TWO : type).ordinal() + 1;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dip at density 1.5 is 4.5, plus 0.5
        // is 5.0, giving 5 rather than 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
