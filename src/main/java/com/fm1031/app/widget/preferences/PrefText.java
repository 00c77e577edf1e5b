/*
 * Shows a text value on the right of a preference row. During the PrefCommon constructor,
 * parseAttr reads the text from index 4 and its colour from index 5, falling back to
 * v3_font_w_content. init then applies the text. The TextView is created on the first non-empty
 * text and kept after that, and the forward arrow defaults to GONE.
 */
package com.fm1031.app.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsalix.app.R;

/**
 * 偏好设置 条目，右侧 是一个 TextView
 */
public class PrefText extends PrefCommon {
    /**
     * 右侧 文本视图
     */
    private TextView mInfoTextView;

    /**
     * 右侧 文字
     */
    private String mInfoText;
    /**
     * 右侧 文字的 颜色
     */
    private int mInfoTextColor;

    private FrameLayout mFrame;

    public PrefText(Context context) {
        super(context);
        init();
    }

    public PrefText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void parseAttr(TypedArray typedArray) {
        // 下标 4：右侧文字，5：右侧文字颜色
        mInfoText = typedArray.getString(4);
        mInfoTextColor = typedArray.getColor(
                5,
                getResources().getColor(R.color.v3_font_w_content));
    }

    @Override
    protected int getDefaultForwardVisibility() {
        return GONE;
    }

    private void init() {
        mFrame = getContentFrame();
        setInfoText(mInfoText);
    }

    /**
     * 设置 右边的文字
     */
    public void setInfoText(int resId) {
        setInfoText(getResources().getString(resId));
    }

    /**
     * 设置 右边的文字
     */
    public void setInfoText(String text) {
        mInfoText = text;
        // Null or empty text hides the whole frame with GONE; an existing TextView stays inside it
        // with its old text.
        if (TextUtils.isEmpty(text)) {
            mFrame.setVisibility(GONE);
        } else {
            // The colour is applied only when the view is created, so later text changes keep the
            // colour read in parseAttr.
            if (mInfoTextView == null) {
                int textSize = getResources().getDimensionPixelSize(R.dimen.pref_text_size_1);
                mInfoTextView = new TextView(getContext());
                // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being
                // scaled a second time.
                mInfoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mInfoTextView.setTextColor(mInfoTextColor);
                mInfoTextView.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                mFrame.addView(mInfoTextView, params);
            }
            mInfoTextView.setText(mInfoText);
            mFrame.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the last text passed in, null or empty included, even while the frame is hidden.
     */
    public String getInfoText() {
        return mInfoText;
    }
}
