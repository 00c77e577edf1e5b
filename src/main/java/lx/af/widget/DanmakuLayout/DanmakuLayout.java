package lx.af.widget.DanmakuLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows the adapter's data as views flying from right to left, each in a free line.
 */
public class DanmakuLayout extends FrameLayout {

    private DanmakuSimpleAdapter mAdapter;
    private final SparseArray<LinkedList<View>> mRecycler = new SparseArray<>();
    private final List<ObjectAnimator> mRunning = new ArrayList<>();
    private final Runnable mShowPending = new Runnable() {
        @Override
        public void run() {
            showPending();
        }
    };

    public DanmakuLayout(Context context) {
        super(context);
    }

    public DanmakuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(DanmakuSimpleAdapter adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        showPending();
    }

    @SuppressWarnings("unchecked")
    void showPending() {
        removeCallbacks(mShowPending);
        while (mAdapter != null && !mAdapter.mPending.isEmpty()) {
            if (getWidth() == 0 || !show(mAdapter.mPending.peek())) {
                postDelayed(mShowPending, 300);
                return;
            }
            mAdapter.mPending.poll();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean show(Object data) {
        final int type = mAdapter.getViewType(data);
        LinkedList<View> cache = mRecycler.get(type);
        View convert = cache == null ? null : cache.poll();
        final View v = mAdapter.getView(data, convert, this);
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        int top = findFreeLine(v.getMeasuredHeight());
        if (top < 0) {
            if (cache != null) cache.addFirst(v);
            return false;
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = top;
        v.setTranslationX(getWidth());
        addView(v, lp);
        final ObjectAnimator anim = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, getWidth(), -v.getMeasuredWidth());
        anim.setDuration(mAdapter.getDuration(data));
        anim.setInterpolator(mAdapter.getInterpolator(data));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRunning.remove(anim);
                removeView(v);
                LinkedList<View> list = mRecycler.get(type);
                if (list == null) mRecycler.put(type, list = new LinkedList<>());
                list.add(v);
                showPending();
            }
        });
        mRunning.add(anim);
        anim.start();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int hSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), hSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int t = ((LayoutParams) c.getLayoutParams()).topMargin;
            c.layout(0, t, c.getMeasuredWidth(), t + c.getMeasuredHeight());
        }
    }

    /** top of the first line where every flying view has fully entered the screen, or -1. */
    private int findFreeLine(int h) {
        int gap = (int) (16 * getResources().getDisplayMetrics().density);
        for (int top = 0; top + h <= getHeight() || top == 0; top += h) {
            boolean free = true;
            for (int i = 0; i < getChildCount() && free; i++) {
                View c = getChildAt(i);
                int ct = ((LayoutParams) c.getLayoutParams()).topMargin;
                boolean overlaps = ct < top + h && top < ct + c.getMeasuredHeight();
                free = !overlaps || c.getTranslationX() + c.getMeasuredWidth() + gap <= getWidth();
            }
            if (free) return top;
            if (h <= 0) break;
        }
        return -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (ObjectAnimator anim : new ArrayList<>(mRunning)) anim.cancel();
        removeCallbacks(mShowPending);
    }
}
