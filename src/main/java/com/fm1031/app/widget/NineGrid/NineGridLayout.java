/*
 * Lays out up to nine adapter-supplied item views, either as one large view or as a three-column
 * grid of equal squares separated by a 3dp gap. setAdapter brings the child list in line with the
 * adapter, reusing children by position and giving each the adapter's LayoutParams. onMeasure then
 * chooses single or grid sizing from the child count. onLayout places child i at column i % 3 and
 * row i / 3, using the size measured for it. The LayoutParams overrides give every child this
 * class's LayoutParams, which onMeasure casts in order to read itemWidth and itemHeight.
 */
package com.fm1031.app.widget.NineGrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows up to 9 item views from a NineGridAdapter: one item at the size its LayoutParams ask
 * (fitted into two thirds of the width), several items as square cells in 3 columns.
 */
public class NineGridLayout extends ViewGroup {

    /**
     * setAdapter ignores any adapter items after this many, so the grid never has more than three
     * rows.
     */
    public static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    public interface NineGridAdapter {
        int getCount();

        Object getData(int position);

        View initItemView(Context context);

        /** Size wishes for the item, or null for a grid cell. */
        LayoutParams getLayoutParams(View view, int position, int totalCount);

        void displayItemView(View view, int position, int totalCount);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int itemWidth;
        public int itemHeight;

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * The 3dp gap is rounded to the nearest pixel: at density 2.0 it is (int)(6 + 0.5) = 6 px, and
     * at density 2.75 it is (int)(8.25 + 0.5) = 8 px.
     */
    private final int mGap;

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Binds the adapter's first 9 items, reusing the item views already made. */
    public void setAdapter(NineGridAdapter adapter) {
        // The adapter must not be null. A count of 0 removes every child, and the layout then
        // measures to its padding alone.
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        // Extra children are removed from the end, so the children that stay keep their positions
        // and can be rebound in place.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            // A child that already sits at index i is reused. initItemView is only called for
            // positions past the old child count.
            View child = i < getChildCount() ? getChildAt(i) : null;
            boolean isNew = child == null;
            if (isNew) {
                child = adapter.initItemView(getContext());
            }
            LayoutParams lp = adapter.getLayoutParams(child, i, count);
            if (lp == null) {
                // Default params have itemWidth and itemHeight at 0, so a lone item is measured as
                // a square of two thirds of the width.
                lp = new LayoutParams();
            }
            if (isNew) {
                // New views get the params as they are added. Existing views have their params
                // replaced, which also asks for a new layout.
                addView(child, lp);
            } else {
                child.setLayoutParams(lp);
            }
            // Binding happens after the view is attached and has its final params, so
            // displayItemView sees the same LayoutParams the measuring will use.
            adapter.displayItemView(child, i, count);
        }
        requestLayout();
    }

    public int getPositionByView(View view) {
        // indexOfChild returns -1 for a view that is not a direct child of this layout.
        return indexOfChild(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent gives no width limit, the screen width is used so the grid still has a
        // size to divide.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int count = getChildCount();
        int contentW = 0;
        int contentH = 0;
        if (count == 1) {
            View child = getChildAt(0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Example: inner 900 gives max 600. A 400x300 item becomes 600 x (600*300/400) =
            // 600x450, and a 300x400 item becomes 450x600. The longer side always gets max.
            int max = inner * 2 / 3;
            int w = max;
            int h = max;
            if (lp.itemWidth > 0 && lp.itemHeight > 0) {
                if (lp.itemWidth >= lp.itemHeight) {
                    h = max * lp.itemHeight / lp.itemWidth;
                } else {
                    w = max * lp.itemWidth / lp.itemHeight;
                }
            }
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            contentW = w;
            contentH = h;
        } else if (count > 1) {
            // Example: inner 900 with a 6 px gap gives cell (900 - 12) / 3 = 296. Integer division
            // leaves any remainder unused at the right edge.
            int cell = (inner - mGap * (COLUMNS - 1)) / COLUMNS;
            int spec = MeasureSpec.makeMeasureSpec(Math.max(0, cell), MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Rows are rounded up: 4 items give (4 + 2) / 3 = 2 rows, so contentH = 2*296 + 6 =
            // 598.
            int rows = (count + COLUMNS - 1) / COLUMNS;
            contentW = inner;
            contentH = rows * cell + (rows - 1) * mGap;
        }
        // An exact width is kept as given. Otherwise the width wraps the content: the lone item's
        // width, or the full inner width for a grid.
        int measuredW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? width : contentW + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(measuredW, resolveSize(contentH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // With one child i is 0, so it sits at the padding corner. Grid children all share one
            // cell size, so the offsets form a regular grid.
            int left = getPaddingLeft() + (i % COLUMNS) * (w + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (h + mGap);
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // If a child arrives with other params, addView replaces them through
        // generateLayoutParams, so the cast in onMeasure holds.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height are copied. itemWidth and itemHeight start at 0.
        return new LayoutParams(p);
    }
}
