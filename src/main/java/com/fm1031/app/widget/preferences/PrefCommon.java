/*
 * Builds a horizontal preference row from the pref_common layout: an optional head icon, a title,
 * an optional subtitle, a content frame and a forward arrow. initView inflates and styles the row,
 * then reads the shared styleable indexes. It then calls parseAttr so a subclass can read its own
 * indexes before the TypedArray is recycled. Subclasses also pick the arrow's default visibility
 * through getDefaultForwardVisibility, and they fill the content frame after the super constructor
 * returns. Both hooks run inside this constructor, before any subclass field initializer, so
 * fields set in parseAttr must not also have initializers, or those would overwrite the parsed
 * values.
 */
package com.fm1031.app.widget.preferences;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalix.app.R;

/**
 * 所有 偏好 Preference 项的 父类
 */
public class PrefCommon extends LinearLayout {

    private ImageView mHeadIconView;
    private TextView mTitleView;
    private TextView mSubTitleView;
    private FrameLayout mContentFrameView;
    private ImageView mForwardView;

    private String mTitle;
    private String mSubTitle;
    private int mHeadIconResId;

    public PrefCommon(Context context) {
        super(context);
        initView(context, null);
    }

    public PrefCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The views are looked up before the setters at the end run, because each setter writes into
     * one of them.
     */
    private void initView(Context cxt, AttributeSet attrs) {
        Resources res = getResources();
        inflate(cxt, R.layout.pref_common, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(lx.af.R.drawable.bkg_clickable_white);
        setMinimumHeight(res.getDimensionPixelOffset(R.dimen.pref_min_height));
        setPadding(
                res.getDimensionPixelOffset(R.dimen.pref_left),
                0,
                res.getDimensionPixelOffset(R.dimen.pref_right),
                0);
        mHeadIconView = (ImageView) findViewById(R.id.pref_head_icon);
        mTitleView = (TextView) findViewById(R.id.pref_title);
        mSubTitleView = (TextView) findViewById(R.id.pref_sub_title);
        mForwardView = (ImageView) findViewById(R.id.pref_forward);
        mContentFrameView = (FrameLayout) findViewById(R.id.pref_content);

        // With null attrs, as the one-argument constructor passes, every read below falls back to
        // its default: null strings, icon 0 and the subclass's default arrow visibility.
        TypedArray typedArray =
                cxt.obtainStyledAttributes(attrs, R.styleable.Preferences);
        // 属性下标：0 标题，1 副标题，2 头部图标，8 右侧箭头可见性
        mTitle = typedArray.getString(0);
        mSubTitle = typedArray.getString(1);
        mHeadIconResId = typedArray.getResourceId(2, 0);

        // The raw int goes straight to setVisibility, so the attribute must hold a VISIBLE,
        // INVISIBLE or GONE value.
        int forwardVisibility = typedArray.getInt(8, getDefaultForwardVisibility());
        // Subclass reads must happen here, before recycle; a recycled TypedArray can no longer be
        // read.
        parseAttr(typedArray);
        typedArray.recycle();
        setHeadIcon(mHeadIconResId);
        setTitle(mTitle);
        setSubTitle(mSubTitle);
        setForwardVisibility(forwardVisibility);
    }

    /**
     * Empty here; subclasses override it to read their own indexes, and it runs during the
     * PrefCommon constructor.
     */
    protected void parseAttr(TypedArray typedArray) {

    }

    /**
     * INVISIBLE keeps the arrow's space even when it is hidden; PrefSwitch and PrefText return
     * GONE instead.
     */
    protected int getDefaultForwardVisibility() {
        return INVISIBLE;
    }

    /**
     * 设置 左边的头部图标
     *
     * @param resId 传 0 则不会显示，否则显示
     */
    public void setHeadIcon(int resId) {
        mHeadIconResId = resId;
        if (mHeadIconResId != 0) {
            mHeadIconView.setImageResource(mHeadIconResId);
            mHeadIconView.setVisibility(VISIBLE);
        } else {
            mHeadIconView.setVisibility(GONE);
        }
    }

    /**
     * 设置 标题
     */
    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    /**
     * 设置 标题
     */
    public void setTitle(String title) {
        mTitle = title;
        mTitleView.setText(title);
    }

    /**
     * 设置副标题
     */
    public void setSubTitle(int resId) {
        setSubTitle(getResources().getString(resId));
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
        mSubTitleView.setText(subTitle);
        // A null or empty subtitle takes the view out of the layout with GONE rather than leaving
        // a blank line.
        mSubTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    /**
     * 设置右侧箭头可见性
     */
    public void setForwardVisibility(int visibility) {
        mForwardView.setVisibility(visibility);
    }

    /**
     * Subclasses add their right-side view into this frame.
     */
    protected FrameLayout getContentFrame() {
        return mContentFrameView;
    }

    protected ImageView getForwardView() {
        return mForwardView;
    }
}
