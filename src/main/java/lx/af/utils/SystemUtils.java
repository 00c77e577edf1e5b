/*
 * Reads the app's versionCode from PackageManager via the app context. It returns 0 when the
 * lookup throws NameNotFoundException.
 */
package lx.af.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import lx.af.base.AbsBaseApp;

public class SystemUtils {

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        Context ctx = AbsBaseApp.getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
