/*
 * Covers content with a centered spinner while loading, a centered message on failure or when
 * empty, or nothing once done. Each state method calls show, which swaps which of the two children
 * is visible and makes the view visible again after done hid it. A tap on the whole view reaches
 * the retry callback only while the spinner is hidden.
 */
package lx.af.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Background covering a content area while it loads: spinner (loading), hidden (done),
 * error text (fail) or a message (empty), both tapping to the retry callback.
 */
public class LoadingBkgView extends FrameLayout {

    private ProgressBar mProgress;
    private TextView mText;
    private View.OnClickListener mRetryCallback;

    public LoadingBkgView(Context context) {
        super(context);
        init(context);
    }

    public LoadingBkgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Sets white only when no background came from XML, which the superclass constructor has
        // already applied.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        // Being clickable, the cover takes touches, so the content beneath can't be used while it
        // shows.
        setClickable(true);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.GRAY);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 24dp in pixels, truncated rather than rounded.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        mText.setPadding(pad, pad, pad, pad);
        mText.setVisibility(View.GONE);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner check blocks retries while loading. In the failed and empty states a
                // tap retries; with no callback set, nothing happens.
                if (mProgress.getVisibility() != View.VISIBLE && mRetryCallback != null) {
                    mRetryCallback.onClick(LoadingBkgView.this);
                }
            }
        });
    }

    public void setRetryClickCallback(View.OnClickListener callback) {
        mRetryCallback = callback;
    }

    public void loading() {
        show(true, null);
    }

    public void done() {
        setVisibility(View.GONE);
    }

    public void fail() {
        show(false, "加载失败，点击重试");
    }

    public void empty() {
        empty("暂无数据");
    }

    public void empty(CharSequence text) {
        show(false, text);
    }

    private void show(boolean loading, CharSequence text) {
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mText.setVisibility(loading ? View.GONE : View.VISIBLE);
        // Loading passes null text, which is hidden at that point anyway.
        mText.setText(text);
        setVisibility(View.VISIBLE);
    }
}
