package com.ixsalix.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** Test helpers: find views the way a user sees them; read the app's custom toasts. */
public final class Views {

    private Views() {
    }

    /** The first view under v showing exactly text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The first view under v of class cls, or null. */
    public static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = first(((ViewGroup) v).getChildAt(i), cls);
            if (f != null) return f;
        }
        return null;
    }

    /** The message of the latest toast, plain or ToastFactory's (whose last child is the text). */
    public static String toastText() {
        String plain = ShadowToast.getTextOfLatestToast();
        if (plain != null) return plain;
        View v = ShadowToast.getLatestToast().getView();
        return v instanceof ViewGroup ? String.valueOf(((TextView) ((ViewGroup) v)
                .getChildAt(((ViewGroup) v).getChildCount() - 1)).getText()) : null;
    }
}
