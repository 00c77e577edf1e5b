package lx.af.utils.ViewUtils;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Moves a ViewPager to its next page every few seconds, wrapping at the end. While the pager is
 * detached the pending flip waits in the view's run queue.
 */
public class ViewPagerAutoFlipper {

    private static final long INTERVAL = 4000;

    private final ViewPager mPager;

    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            }
            mPager.postDelayed(this, INTERVAL);
        }
    };

    public ViewPagerAutoFlipper(ViewPager pager) {
        mPager = pager;
    }

    public void start() {
        mPager.removeCallbacks(mFlip);
        mPager.postDelayed(mFlip, INTERVAL);
    }

    public void reset() {
        start();
    }

    public void stop() {
        mPager.removeCallbacks(mFlip);
    }
}
