/*
 * Small view helpers: enable or dim the navigation bar's right button by alpha or by text color,
 * open or hide the soft keyboard for an EditText, and move the cursor to the end of a field.
 */
package com.fm1031.app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalix.app.R;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setNavRightBtnAble(TextView btn) {
        btn.setEnabled(true);
        btn.setAlpha(1f);
    }

    public static void setNavRightBtnUnable(TextView btn) {
        btn.setEnabled(false);
        // A disabled button stays at 40% opacity; setNavRightBtnAble puts it back to full.
        btn.setAlpha(0.4f);
    }

    public static void setNavRightFontBtnAble(TextView btn) {
        btn.setEnabled(true);
        btn.setTextColor(btn.getResources().getColor(R.color.white));
    }

    public static void setNavRightFontBtnUnable(TextView btn) {
        btn.setEnabled(false);
        btn.setTextColor(btn.getResources().getColor(R.color.black25PercentColor_t66));
    }

    /** Focuses the field and opens the soft keyboard once the window can take it. */
    public static void showKeyboard(final EditText et) {
        et.requestFocus();
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                setKeyboardVisible(et, true);
            }
        }, 300);
    }

    public static void setKeyboardVisible(EditText et, boolean visible) {
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            et.requestFocus();
            // SHOW_IMPLICIT marks the request as not made directly by the user.
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding uses the field's window token, so it needs the view to be attached to a
            // window; focus is left as it was.
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    public static void putCursorAfterLastSymbol(EditText et) {
        // Setting the selection to the text length puts the cursor after the last character; for
        // empty text that is position 0.
        et.setSelection(et.getText().length());
    }
}
