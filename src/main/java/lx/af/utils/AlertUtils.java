/*
 * Shows short toasts with the application context, posting each one through
 * GlobalThreadManager.runInUiThread so callers on any thread can use it.
 */
package lx.af.utils;

import android.widget.Toast;

import lx.af.base.AbsBaseApp;
import lx.af.manager.GlobalThreadManager;

public class AlertUtils {

    /** Safe from any thread. */
    public static void toastShort(final String msg) {
        GlobalThreadManager.runInUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AbsBaseApp.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
