/*
 * Fills a seven-column grid with the 80 code points from U+1F600 to U+1F64F, shown as text cells,
 * and adds a delete cell so that every 21-cell block ends with one. A click on the delete cell
 * sends a delete key press pair to the linked EmotionEditText. A click on an emoji replaces the
 * editor's current selection with it. Clicks do nothing until setEmotionEditText has been called.
 */
package com.obrinex.lib_eco_im.ui.view.Emotion;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A grid of emoji; tapping one inserts it at the editor's cursor, tapping the delete cell (after
 * every 20 emoji) deletes backwards.
 */
public class EmotionGrid extends GridView implements AdapterView.OnItemClickListener {

    private static final String DELETE = "\u232B";
    private static final int COLUMNS = 7;

    private EmotionEditText mEditText;

    public EmotionGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        ArrayList<String> items = new ArrayList<String>();
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            // Character.toChars gives a surrogate pair, so each item is a two-char String.
            items.add(new String(Character.toChars(cp)));
            // A delete cell follows every 20 emoji: when the size reaches 20, 41, 62 and 83 a
            // delete is appended, so the 80 emoji give 84 cells, 4 blocks of 21.
            if (items.size() % (COLUMNS * 3) == COLUMNS * 3 - 1) {
                items.add(DELETE);
            }
        }
        setNumColumns(COLUMNS);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setAdapter(new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Only TextViews are created here, so a recycled convertView can always be cast
                // and given the new text.
                TextView tv = (TextView) convertView;
                if (tv == null) {
                    tv = new TextView(getContext());
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    int pad = (int) (8 * getResources().getDisplayMetrics().density);
                    tv.setPadding(0, pad, 0, pad);
                }
                tv.setText(getItem(position));
                return tv;
            }
        });
        setOnItemClickListener(this);
    }

    public void setEmotionEditText(EmotionEditText editText) {
        mEditText = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mEditText == null) {
            return;
        }
        String item = (String) parent.getItemAtPosition(position);
        if (DELETE.equals(item)) {
            // A down and up pair is sent, so the editor handles it as one backspace press from a
            // keyboard.
            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            return;
        }
        Editable text = mEditText.getText();
        // Selection offsets can be -1 with no cursor, so they are clamped to 0. Min and max handle
        // a reversed selection: start 5 and end 2 replace chars 2 to 5.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), item);
    }
}
