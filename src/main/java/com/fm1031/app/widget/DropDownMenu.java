/*
 * A FrameLayout that stacks a full-size, tap-to-close mask under a white vertical list of text
 * entries. setDropDownMenu rebuilds the entries and tags each TextView with its index. showMenu
 * toggles visibility with a fade and a slide. Clicking an entry hides the menu, stores the index
 * as selected, recolors the entries and tells the listener. The selected index survives a rebuild
 * while it still fits.
 */
package com.fm1031.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalix.app.R;

import java.util.List;

/**
 * A choice list that drops down over the content below the title bar, on a dimmed mask.
 * Hidden until showMenu(); picking an entry hides it, marks it and reports its 0-based position.
 */
public class DropDownMenu extends FrameLayout {

    public interface OnChangeListener {
        void onChange(int position);
    }

    /**
     * Semi-transparent black backdrop; tapping it closes the menu without a change.
     */
    private final View mMask;
    /**
     * Made clickable so taps on the list's padding or dividers are consumed there and don't reach
     * the mask, which would close the menu.
     */
    private final LinearLayout mList;
    private OnChangeListener mListener;
    /**
     * Index of the highlighted entry; it starts at the first entry.
     */
    private int mSelected = 0;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMask = new View(context);
        mMask.setBackgroundColor(0x88000000);
        mMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        addView(mMask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(Color.WHITE);
        mList.setClickable(true);
        // Added after the mask so it draws on top, and pinned to the top edge so the mask stays
        // visible below it.
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Starts hidden; nothing shows until showMenu is called.
        setVisibility(GONE);
    }

    public void setDropDownMenu(List<String> items) {
        // Clears the entries and dividers left from any earlier call.
        mList.removeAllViews();
        int pad = dp(12);
        for (int i = 0; i < items.size(); i++) {
            // A 1 px divider goes before every entry except the first, so n entries get n-1
            // dividers.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFE5E5E5);
                mList.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            // The tag is the entry index, which the click handler and refreshSelection read back;
            // dividers carry no tag.
            item.setTag(i);
            item.setOnClickListener(mItemClick);
            mList.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // For example, a selected index of 4 with a new list of 3 entries resets to 0; an empty
        // list also resets to 0 and highlights nothing.
        if (mSelected >= items.size()) {
            mSelected = 0;
        }
        refreshSelection();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    /** Drops the list down, or folds it up when it is already shown. */
    public void showMenu() {
        if (getVisibility() == VISIBLE) {
            hideMenu();
            return;
        }
        setVisibility(VISIBLE);
        // The mask fades in from clear while the list slides down from 200 dp above its place,
        // both over 200 ms; a list taller than 200 dp is partly visible when the slide starts.
        mMask.setAlpha(0f);
        mMask.animate().alpha(1f).setDuration(200).start();
        mList.setTranslationY(-dp(200));
        mList.animate().translationY(0).setDuration(200).start();
    }

    private void hideMenu() {
        // Hides at once, with no reverse animation.
        setVisibility(GONE);
    }

    private final OnClickListener mItemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the index that setDropDownMenu stored in the tag.
            int position = (Integer) v.getTag();
            hideMenu();
            mSelected = position;
            refreshSelection();
            if (mListener != null) {
                mListener.onChange(position);
            }
        }
    };

    private void refreshSelection() {
        int selectedColor = getResources().getColor(R.color.v3_nav_bg);
        int normalColor = getResources().getColor(R.color.v3_font_w_content);
        for (int i = 0; i < mList.getChildCount(); i++) {
            View child = mList.getChildAt(i);
            // Only entries are TextViews, so dividers are skipped and the tag cast always finds an
            // Integer.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor((Integer) child.getTag() == mSelected ? selectedColor : normalColor);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mask covers all the space the parent offers, even with wrap_content.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // Turning AT_MOST into EXACTLY at the same size makes the frame, and with it the
            // MATCH_PARENT mask, fill all the height offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 gives 31.5 + 0.5, which is 32 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
