/*
 * Paged-list base with the same setup as AListFragment, plus a fixed PAGE_SIZE of 15 and an empty
 * showData hook, but initListView requests no data. Loading starts only through loadFirst,
 * loadFirstAndScrollToTop, a swipe refresh or the list's load-next callback. Each of these ends in
 * the subclass's loadData with the current mPage.
 */
package com.fm1031.app.abase;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.BaseAdapter;

import com.telbefen.app.http.NewGsonRequest;
import com.telbefen.app.view.LoadingFooter;
import com.telbefen.app.view.PageListView;
import com.ixsalix.app.R;
import com.zm.telbefen.http.Response;
import com.zm.telbefen.http.VolleyError;
import com.zm.telbefen.util.ListViewUtils;

public class NewAListFragment extends AFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page passed to loadData; loadFirst sets it to 1, and nothing in this class advances it.
     */
    protected int mPage = 1;
    protected int PRE_AUOT_LOAD_NUM = 0;
    /**
     * Fixed page size that subclasses can use when building page requests.
     */
    protected final int PAGE_SIZE = 15;
    protected BaseAdapter mAdapter;
    protected PageListView mListView;
    protected SwipeRefreshLayout mSwipeLayout;


    public NewGsonRequest<?> getDataResponse;
    /**
     * On a failed request: stops the spinner, sets the footer back to Idle so the next page can be
     * requested again, and redraws the list. It needs initUi to have run and mAdapter to be set.
     */
    public Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mSwipeLayout.setRefreshing(false);
            mListView.setState(LoadingFooter.State.Idle);
            mAdapter.notifyDataSetChanged();
        }
    };

    public NewAListFragment() {
    }

    /**
     * The view must contain telbefen_srl and telbefen_lv. configListView runs before the adapter is
     * attached.
     */
    public void initUi(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.telbefen_srl);
        mListView = (PageListView) view.findViewById(R.id.telbefen_lv);

        configListView();

        initListView();
    }

    public void configListView() {

    }

    public void initListView() {

        // setCurAdapter must set mAdapter before setAdapter uses it, and setPreLoadNum must set
        // PRE_AUOT_LOAD_NUM before setPreNum reads it.
        setCurAdapter();
        setPreLoadNum();

        // The header goes in before setAdapter, as older ListView versions require; the default
        // header is an empty View.
        mListView.addHeaderView(initCurHeadView());
        mListView.setAdapter(mAdapter);
        mListView.setLoadNextListener(new PageListView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                loadNext();
            }
        });
        mListView.setPreNum(PRE_AUOT_LOAD_NUM);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorScheme(R.color.telbefen_pcolor_one, R.color.telbefen_pcolor_two,
                R.color.telbefen_pcolor_three, R.color.telbefen_pcolor_foure);

        // No load is issued here, so the list stays empty until a caller or subclass starts one.
        initListener();
    }

    public void showData() {

    }

    public void initListener() {
    }

    protected void setCurAdapter() {
    }

    protected void setPreLoadNum() {
    }

    protected View initCurHeadView() {
        View header = new View(getActivity());
        return header;
    }

    @Override
    public void onRefresh() {
        loadFirst();
    }

    protected void loadNext() {
        loadData(mPage);
    }

    protected void loadFirst() {
        mPage = 1;
        loadData(mPage);
    }

    protected void loadData(int page) {
    }

    /**
     * Smooth-scrolls to the first row, then reloads from page 1.
     */
    public void loadFirstAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);
        loadFirst();
    }
}
