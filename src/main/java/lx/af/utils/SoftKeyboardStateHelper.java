/*
 * Registers itself for every global layout of the decor view and measures how far the visible
 * frame's bottom sits above the root view's bottom. The smallest gap seen so far becomes a
 * baseline, and the excess over it is taken as keyboard height. Heights above 100dp mark the
 * keyboard open, and lower ones close it. Listeners hear only transitions or height changes. The
 * last height is stored in KV under KEY_HEIGHT and reloaded by the next helper.
 */
package lx.af.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import lx.af.manager.KV;

/**
 * Watches the activity's visible frame to tell when the soft keyboard opens or closes, and
 * remembers the last keyboard height across runs.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx, boolean isChange);

        void onSoftKeyboardClosed();
    }

    private static final String KEY_HEIGHT = "lx_af_soft_keyboard_height";

    private final View mRootView;
    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    private final int mThreshold = ScreenUtils.dip2px(100);
    /**
     * -1 means no layout sampled yet; the first sample always becomes the baseline.
     */
    private int mBaseline = -1;
    private boolean mOpened = false;
    private int mLastHeight;

    public SoftKeyboardStateHelper(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mLastHeight = KV.getInt(KEY_HEIGHT, 0);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public int getLastKeyboardHeight() {
        return mLastHeight;
    }

    public void addStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        // Example: root height 1920 and r.bottom 1800 give diff 120, the baseline. Later r.bottom
        // 1000 gives diff 920, so height 800.
        int diff = mRootView.getRootView().getHeight() - r.bottom;
        if (mBaseline < 0 || diff < mBaseline) mBaseline = diff;
        int height = diff - mBaseline;
        if (height > mThreshold) {
            // Compared with the last known height, including one loaded from KV. Reopening at the
            // stored height after a restart therefore reports isChange false.
            boolean isChange = height != mLastHeight;
            if (!mOpened || isChange) {
                mOpened = true;
                if (isChange) {
                    mLastHeight = height;
                    KV.put(KEY_HEIGHT, height);
                }
                for (SoftKeyboardStateListener l : mListeners) l.onSoftKeyboardOpened(height, isChange);
            }
        } else if (mOpened) {
            mOpened = false;
            for (SoftKeyboardStateListener l : mListeners) l.onSoftKeyboardClosed();
        }
    }
}
