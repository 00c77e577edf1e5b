/*
 * Turns a preference row into an on/off switch by placing a ToggleButton in the content frame. The
 * starting state comes from index 7, read by parseAttr during the PrefCommon constructor and
 * applied in init. The button is neither focusable nor clickable, so a tap anywhere on the row
 * toggles it. A CheckListener set through setOnCheckedChangeListener then receives the row, the
 * button and the new state.
 */
package com.fm1031.app.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.ixsalix.app.R;

/**
 * 偏好设置 条目，右侧 是一个 ToggleButton
 */
public class PrefSwitch extends PrefCommon {

    /**
     * 标识 初始化打开状态
     */
    private boolean mInitChecked;
    private ToggleButton mToggleButton;
    private FrameLayout mFrame;

    public PrefSwitch(Context context) {
        super(context);
        init();
    }

    public PrefSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void parseAttr(TypedArray typedArray) {
        // 下标 7：初始选中状态
        mInitChecked = typedArray.getBoolean(7, false);
    }

    private void init() {
        int width = getResources().getDimensionPixelOffset(R.dimen.pref_switch_width);
        int height = getResources().getDimensionPixelOffset(R.dimen.pref_switch_height);

        mToggleButton = new ToggleButton(getContext());
        mToggleButton.setBackgroundResource(R.drawable.selector_butn_toggle);
        // mInitChecked is already set here because parseAttr ran inside super(), and the field has
        // no initializer that would reset it.
        mToggleButton.setChecked(mInitChecked);
        // With all three texts empty, only the selector background shows the state.
        mToggleButton.setText("");
        mToggleButton.setTextOff("");
        mToggleButton.setTextOn("");
        mToggleButton.setFocusable(false);
        // With the button not clickable, taps go to the row's listener below, so one tap toggles
        // exactly once.
        mToggleButton.setClickable(false);
        mFrame = getContentFrame();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        mFrame.addView(mToggleButton, params);
        mFrame.setVisibility(VISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mToggleButton.toggle();
            }
        });
    }

    @Override
    protected int getDefaultForwardVisibility() {
        return GONE;
    }

    /**
     * 设置 是否选中
     */
    public void setChecked(boolean checked) {
        // Like a tap, this notifies the listener when the state actually changes.
        mToggleButton.setChecked(checked);
    }

    public boolean isChecked() {
        return mToggleButton.isChecked();
    }

    /**
     * 设置 选中状态发生变化时的监听器
     */
    public void setOnCheckedChangeListener(final CheckListener listener) {
        // Each call replaces the previous listener; the wrapper passes the row itself as the first
        // argument.
        mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(PrefSwitch.this, buttonView, isChecked);
            }
        });
    }

    /**
     * 状态监听
     */
    public interface CheckListener {
        public void onCheckedChanged(PrefSwitch prefSwitch, CompoundButton buttonView, boolean isChecked);
    }


}
