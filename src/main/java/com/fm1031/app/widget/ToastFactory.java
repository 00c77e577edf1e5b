/*
 * Builds a toast view in code and shows it centred on the screen. The view is a rounded dark box
 * holding an optional coloured mark and white text. Every public overload goes through show, which
 * switches to the application context and posts the build-and-show step to the UI thread through
 * GlobalThreadManager. Callers can therefore toast from any thread.
 */
package com.fm1031.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import lx.af.manager.GlobalThreadManager;

/** Toasts with a mark for their type: "success", "error", "info", or none for any other type. */
public class ToastFactory {

    public static void toast(Context context, String msg, String type) {
        show(context, msg, type, false);
    }

    public static void toast(Context context, int resId, String type) {
        // The string is resolved right away with the caller's context, before the hop to the UI
        // thread. The duration is short.
        show(context, context.getString(resId), type, false);
    }

    /** longDuration shows the toast for Toast.LENGTH_LONG. */
    public static void toast(Context context, int resId, String type, boolean longDuration) {
        show(context, context.getString(resId), type, longDuration);
    }

    /** Does nothing once the fragment is detached. */
    public static void toast(Fragment fragment, String msg, String type) {
        // getActivity is null while the fragment is not attached, so no toast is shown then.
        if (fragment.getActivity() != null) {
            show(fragment.getActivity(), msg, type, false);
        }
    }

    private static void show(Context context, final String msg, final String type, final boolean longDuration) {
        // The runnable may run later. Holding the application context keeps it from referencing an
        // activity that may have finished by then. The given context is the fallback if there is
        // none.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Both the views and the Toast are created inside the runnable, so all of the view work
        // happens on the UI thread.
        GlobalThreadManager.runInUiThread(new Runnable() {
            @Override
            public void run() {
                makeToast(app, msg, type, longDuration).show();
            }
        });
    }

    private static Toast makeToast(Context context, String msg, String type, boolean longDuration) {
        float density = context.getResources().getDisplayMetrics().density;
        // Horizontal padding is one and a half times the vertical: at density 2, pad is 24 px, so
        // the sides get 36 px.
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad + pad / 2, pad, pad + pad / 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(6 * density);
        root.setBackgroundDrawable(bg);

        String mark = null;
        int markColor = Color.WHITE;
        // The literal is compared against type, so a null or unknown type simply shows text with
        // no mark.
        if ("success".equals(type)) {
            mark = "\u2714";
            markColor = 0xFF4CAF50;
        } else if ("error".equals(type)) {
            mark = "\u2716";
            markColor = 0xFFF44336;
        } else if ("info".equals(type)) {
            mark = "\u2139";
            markColor = 0xFF2196F3;
        }
        if (mark != null) {
            TextView icon = new TextView(context);
            icon.setText(mark);
            icon.setTextColor(markColor);
            icon.setTextSize(18);
            // Only the right side is padded, leaving half a pad between the mark and the message.
            icon.setPadding(0, 0, pad / 2, 0);
            root.addView(icon);
        }
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(15);
        root.addView(text);

        Toast toast = new Toast(context);
        toast.setView(root);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return toast;
    }
}
