/*
 * A ViewPager that tells its parents not to intercept touches from the moment a finger goes down,
 * so a surrounding pull-to-refresh or list can't take a sideways swipe. On each move it compares
 * distances from the down point. Once the vertical distance passes the touch slop and exceeds the
 * horizontal one, it lets the parents intercept again. Lifting or cancelling always releases them.
 */
package com.fm1031.app.widget.HackSwipe;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager for a list header under a pull-to-refresh: while the finger moves sideways the
 * parents may not steal the touch; a vertical move hands it back to them.
 */
public class NestedViewPager extends ViewPager {

    /**
     * The system touch slop in pixels, scaled for screen density.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Blocking from the very first event keeps a parent from stealing the gesture
                // before its direction is known.
                requestParentDisallow(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // With a slop of 16, a move of dx 5 and dy 20 releases the parents, while dx 30
                // and dy 20 does not; once released, nothing in this gesture blocks them again.
                if (dy > mTouchSlop && dy > dx) {
                    requestParentDisallow(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                requestParentDisallow(false);
                break;
        }
        // The ViewPager itself still receives every event and handles its own paging.
        return super.dispatchTouchEvent(ev);
    }

    private void requestParentDisallow(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
