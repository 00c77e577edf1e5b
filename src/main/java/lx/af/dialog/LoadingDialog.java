/*
 * Builds a title-less dialog whose content is a horizontal panel holding a ProgressBar and a
 * TextView, drawn on a rounded background inside a transparent window. setMessage shows the text
 * only when it is non-empty, and the constructor calls it with the initial message.
 */
package lx.af.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import lx.af.utils.ScreenUtils;

/**
 * A spinner with an optional message on a dark rounded panel.
 */
public class LoadingDialog extends Dialog {

    private final TextView mMessageView;

    public LoadingDialog(Context context, String message) {
        super(context);
        // This must run before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = ScreenUtils.dip2px(16);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        // The same padding surrounds the panel and, as left padding on the text, separates the
        // text from the spinner.
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bkg = new GradientDrawable();
        bkg.setColor(0xCC000000);
        bkg.setCornerRadius(ScreenUtils.dip2px(8));
        panel.setBackground(bkg);
        panel.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setPadding(pad, 0, 0, 0);
        panel.addView(mMessageView);
        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded panel visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside the panel do not close the dialog.
        setCanceledOnTouchOutside(false);
        setMessage(message);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
        // Hiding the view for null or empty text also drops its left padding, so the spinner sits
        // alone.
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
    }
}
