/*
 * An EditText for EmotionGrid to write into. setMaxLength can cap its length in chars.
 */
package com.obrinex.lib_eco_im.ui.view.Emotion;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The editor an EmotionGrid inserts emotions (emoji characters) into.
 */
public class EmotionEditText extends EditText {

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLength(int maxLength) {
        // This replaces every existing filter. LengthFilter counts UTF-16 chars, so each emoji
        // uses two.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
