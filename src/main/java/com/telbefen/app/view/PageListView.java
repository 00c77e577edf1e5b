/*
 * A ListView that fires a load-next callback as the user scrolls near its end. A LoadingFooter is
 * added as a footer row, and the view listens to its own scroll events. The footer's state acts as
 * the gate: onScroll only fires while it is Idle, and switches it to Loading before calling the
 * listener. The caller must call setState again after each page loads (for example back to Idle),
 * or no further page is requested.
 */
package com.telbefen.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with a LoadingFooter that asks for the next page when the user comes within preNum
 * rows of the end while the footer is Idle.
 */
public class PageListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadNextListener {
        void onLoadNext();
    }

    private LoadingFooter mLoadingFooter;
    private OnLoadNextListener mLoadNextListener;
    /**
     * Defaults to 0, which means the load triggers only once the last row, the footer itself,
     * comes into view.
     */
    private int mPreNum;

    public PageListView(Context context) {
        super(context);
        init();
    }

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so each instance has exactly one footer row and listens to its
     * own scroll events.
     */
    private void init() {
        mLoadingFooter = new LoadingFooter(getContext());
        addFooterView(mLoadingFooter.getView());
        setOnScrollListener(this);
    }

    public void setLoadNextListener(OnLoadNextListener listener) {
        mLoadNextListener = listener;
    }

    public void setPreNum(int preNum) {
        mPreNum = preNum;
    }

    public void setState(LoadingFooter.State state) {
        mLoadingFooter.setState(state);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts data rows only. A list holding just the footer gives 0, so an empty list never
        // asks for a page.
        int items = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (mLoadNextListener != null && items > 0
                && mLoadingFooter.getState() == LoadingFooter.State.Idle
                && firstVisibleItem + visibleItemCount >= totalItemCount - mPreNum) {
            // Set to Loading before the callback, so the many onScroll calls that follow do not
            // fire again for the same page.
            mLoadingFooter.setState(LoadingFooter.State.Loading);
            mLoadNextListener.onLoadNext();
        }
    }
}
