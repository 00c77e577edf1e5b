/*
 * Adds a right-side icon to a preference row. parseAttr runs during the PrefCommon constructor and
 * stores the icon id from index 3. init then applies that id once the content frame is available.
 * The icon view is created on the first non-zero id and reused after that.
 */
package com.fm1031.app.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixsalix.app.R;

/**
 * 偏好设置 条目，右侧 是一个 图标
 */
public class PrefIcon extends PrefCommon {
    /**
     * 右侧 图标
     */
    private ImageView mInfoIconView;
    private FrameLayout mFrame;
    /**
     * 右侧 图标的 Resource 资源
     */
    private int mInfoIconResId;

    public PrefIcon(Context context) {
        super(context);
        init();
    }

    public PrefIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void parseAttr(TypedArray typedArray) {
        // 下标 3：右侧图标
        mInfoIconResId = typedArray.getResourceId(3, 0);
    }

    private void init() {
        mFrame = getContentFrame();
        setInfoIcon(mInfoIconResId);
    }

    /**
     * 设置 右侧 图标
     *
     * @param resId 传 0 则不会显示
     */
    public void setInfoIcon(int resId) {
        mInfoIconResId = resId;
        if (resId != 0) {
            // Created only once, so later calls swap the image rather than adding more views to
            // the frame.
            if (mInfoIconView == null) {
                int size = getResources().getDimensionPixelOffset(R.dimen.pref_icon_size);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                mInfoIconView = new ImageView(getContext());
                mFrame.addView(mInfoIconView, params);
            }
            mInfoIconView.setImageResource(mInfoIconResId);
            mFrame.setVisibility(VISIBLE);
        } else {
            // Id 0 makes the frame INVISIBLE, so it keeps its space, and any existing icon view
            // stays inside it.
            mFrame.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置右侧图标的显示状态
     *
     * @param visibility View.GONE/View.VISIBLE/View.INVISIBLE
     */
    public void setInfoIconVisibility(int visibility) {
        // Until a non-zero id has been set there is no icon view, and the call does nothing.
        if (mInfoIconView != null) {
            mInfoIconView.setVisibility(visibility);
        }
    }


}
