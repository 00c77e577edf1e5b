package lx.af.utils.ViewUtils;

import android.view.View;

/**
 * Merges the clicks that come within bufferMs of each other into one onBufferedClick call, which
 * gets the number of merged clicks.
 */
public abstract class BufferedOnClickListener implements View.OnClickListener {

    private final long mBufferMs;
    private int mClickCount = 0;
    private View mView;

    private final Runnable mFire = new Runnable() {
        @Override
        public void run() {
            int count = mClickCount;
            mClickCount = 0;
            onBufferedClick(mView, count);
        }
    };

    public BufferedOnClickListener() {
        this(300);
    }

    public BufferedOnClickListener(long bufferMs) {
        mBufferMs = bufferMs;
    }

    @Override
    public void onClick(View v) {
        mView = v;
        mClickCount++;
        v.removeCallbacks(mFire);
        v.postDelayed(mFire, mBufferMs);
    }

    public abstract void onBufferedClick(View v, int clickCount);
}
