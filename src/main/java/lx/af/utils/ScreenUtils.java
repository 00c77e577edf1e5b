/*
 * Reads display metrics from the app context when it is set, else from system Resources.
 */
package lx.af.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import lx.af.base.AbsBaseApp;

/**
 * Screen metrics; works before the app is created (system metrics).
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return AbsBaseApp.getContext() != null
                ? AbsBaseApp.getContext().getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Always uses system density, not metrics(). The +0.5 rounds to nearest: 3dp at density
        // 1.5 is 4.5 + 0.5 = 5.0, giving 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
