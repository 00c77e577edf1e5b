package lx.af.view.SwipeRefresh;

/**
 * A refresh layout that also loads the next page when its list reaches the end.
 */
public interface ILoadMoreRefreshLayout {

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** false: no more pages, load-more stops. */
    void setLoadMoreEnabled(boolean enabled);

    /** false: the current load (refresh or load-more) has finished. */
    void setLoading(boolean loading);

    /** the last load-more failed; the footer offers a retry. */
    void setLoadMoreFailed();

    /** load-more starts when this many items (or fewer) are left below the visible ones. */
    void setLoadMorePreCount(int count);
}
