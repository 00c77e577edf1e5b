/*
 * Wraps a ListView found among its descendants in pull-to-refresh and adds paging to it. Each
 * addView searches for the ListView; once found, the list gets a footer row and this layout
 * becomes its scroll listener. Scrolling near the last data row calls tryLoadMore, which marks
 * loading, shows the footer spinner and fires the listener. The caller reports back through
 * setLoading or setLoadMoreFailed. The flags mLoadMoreEnabled, mLoadingMore and mFailed are the
 * shared state, and updateFooter turns them into what the footer shows, so each setter calls it
 * after changing a flag.
 */
package lx.af.view.SwipeRefresh;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.ListViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * SwipeRefreshLayout around a ListView that also asks for the next page when the list
 * is scrolled near its end, showing a loading / failed footer.
 */
public class SwipeRefreshListLayout extends SwipeRefreshLayout
        implements ILoadMoreRefreshLayout, AbsListView.OnScrollListener {

    /**
     * Null until a ListView turns up in the subtree, and set at most once because initListView
     * returns early after that.
     */
    private ListView mListView;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mLoadingMore;
    /**
     * Set by setLoadMoreFailed. While true, scrolling never loads more; only a footer tap or
     * setLoadMoreEnabled clears it.
     */
    private boolean mFailed;
    /**
     * How many rows before the last data row scrolling must reach for a load to start; 1 means the
     * last row itself must be visible. setLoadMorePreCount keeps it at least 1.
     */
    private int mPreCount = 1;

    private LinearLayout mFooterContent;
    private ProgressBar mFooterProgress;
    private TextView mFooterText;

    public SwipeRefreshListLayout(Context context) {
        super(context);
    }

    public SwipeRefreshListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Runs after each child is added, so a ListView placed directly or inside a nested group
        // is picked up as soon as it is attached.
        super.addView(child, index, params);
        initListView();
    }

    private void initListView() {
        if (mListView != null) return;
        mListView = findListView(this);
        if (mListView == null) return;
        Context ctx = getContext();
        int pad = dp(12);
        FrameLayout footer = new FrameLayout(ctx);
        mFooterContent = new LinearLayout(ctx);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterContent.setPadding(pad, pad, pad, pad);
        mFooterProgress = new ProgressBar(ctx, null, android.R.attr.progressBarStyleSmall);
        mFooterContent.addView(mFooterProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mFooterText = new TextView(ctx);
        mFooterText.setTextColor(Color.GRAY);
        mFooterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterText.setPadding(pad / 2, 0, 0, 0);
        mFooterContent.addView(mFooterText);
        footer.addView(mFooterContent, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added with isSelectable false so the row can't be selected. It counts in
        // getFooterViewsCount, which onScroll and getDataCount subtract.
        mListView.addFooterView(footer, null, false);
        mListView.setOnScrollListener(this);
        // Flags may have been set before the ListView was found; this applies them to the new
        // footer.
        updateFooter();
    }

    /**
     * Depth-first search in child order that returns the first ListView met, or null when the
     * subtree has none.
     */
    private static ListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) return (ListView) child;
            if (child instanceof ViewGroup) {
                ListView lv = findListView((ViewGroup) child);
                if (lv != null) return lv;
            }
        }
        return null;
    }

    @Override
    public boolean canChildScrollUp() {
        // Lets the pull-down gesture start only when the list can no longer scroll toward its top
        // (direction -1).
        return mListView != null ? ListViewCompat.canScrollList(mListView, -1) : super.canChildScrollUp();
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        // Enabling or disabling also clears a failed state, so automatic loading can resume.
        mFailed = false;
        updateFooter();
    }

    @Override
    public void setLoading(boolean loading) {
        mLoadingMore = loading;
        // Ending a load also stops the pull-to-refresh spinner, so one call finishes either kind
        // of loading.
        if (!loading) setRefreshing(false);
        updateFooter();
    }

    @Override
    public void setLoadMoreFailed() {
        mLoadingMore = false;
        mFailed = true;
        setRefreshing(false);
        updateFooter();
    }

    @Override
    public void setLoadMorePreCount(int count) {
        mPreCount = Math.max(1, count);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last data row among all rows, headers included. Example: 22 rows, one of
        // them the footer, gives 20; with mPreCount 3 a load starts once the last visible index
        // reaches 18.
        int dataLast = totalItemCount - 1 - mListView.getFooterViewsCount();
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount - 1 >= dataLast - (mPreCount - 1)) {
            tryLoadMore();
        }
    }

    private void tryLoadMore() {
        // Each guard blocks a load: no listener, paging disabled, a load already running, a
        // failure waiting for a tap, a pull refresh in progress, or no data rows yet.
        if (mLoadMoreListener == null || !mLoadMoreEnabled || mLoadingMore || mFailed || isRefreshing()
                || getDataCount() <= 0) {
            return;
        }
        // Set before the listener runs, so scroll callbacks during onLoadMore hit the guard
        // instead of starting a second load.
        mLoadingMore = true;
        updateFooter();
        mLoadMoreListener.onLoadMore();
    }

    private int getDataCount() {
        ListAdapter adapter = mListView.getAdapter();
        if (adapter == null) return 0;
        return adapter.getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
    }

    private void updateFooter() {
        if (mFooterContent == null) return;
        // Failed state shows text without the spinner and turns the row into a retry button.
        if (mFailed) {
            mFooterContent.setVisibility(View.VISIBLE);
            mFooterProgress.setVisibility(View.GONE);
            mFooterText.setText("加载失败，点击重试");
            mFooterContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared first; otherwise the mFailed guard in tryLoadMore would return at
                    // once.
                    mFailed = false;
                    tryLoadMore();
                }
            });
        } else {
            mFooterContent.setOnClickListener(null);
            // Passing null to setOnClickListener leaves the view clickable, so clickability is
            // turned off here explicitly.
            mFooterContent.setClickable(false);
            // The row content shows only while a load runs with paging enabled; otherwise it is
            // GONE.
            mFooterContent.setVisibility(mLoadingMore && mLoadMoreEnabled ? View.VISIBLE : View.GONE);
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterText.setText("正在加载...");
        }
    }

    private int dp(int dp) {
        // Converts dp to pixels rounded to nearest. Example: at density 2.625, 20dp is 52.5, and
        // adding 0.5 then truncating gives 53.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
