package com.obrinex.lib_eco_im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fm1031.app.util.FontHelper;

/**
 * A TextView drawn with the icon font, so icon glyphs in its text show as icons.
 */
public class IconTextView extends TextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontHelper.getIconFontTypeFace(context));
    }
}
