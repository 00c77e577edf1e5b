/*
 * A TextView that sets the icon-font typeface from FontHelper when it is created, so its
 * characters render as that font's glyphs.
 */
package com.fm1031.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fm1031.app.util.FontHelper;

/**
 * @description :自定义字体图标控件
 */
public class IconFontTextView extends TextView {

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeFace();
    }

    private void initTypeFace() {
        setTypeface(FontHelper.getIconFontTypeFace(getContext()));
    }
}
