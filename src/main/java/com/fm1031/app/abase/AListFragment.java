/*
 * Base for fragments that show a paged list under swipe-to-refresh. initUi finds both views and
 * lets subclasses configure the list. initListView then installs the subclass adapter, header and
 * prefetch threshold, and starts the first load. Swipe refresh and loadFirst reset to page 1, the
 * list's load-next callback requests mPage, and subclasses build the actual request in loadData.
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

public class AListFragment extends AFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page passed to loadData; loadFirst resets it to 1, and nothing in this class increments it.
     */
    protected int mPage = 1;
    protected int PRE_AUOT_LOAD_NUM = 0;
    protected BaseAdapter mAdapter;
    protected PageListView mListView;
    protected SwipeRefreshLayout mSwipeLayout;


    public NewGsonRequest<?> getDataResponse;
    /**
     * Shared request error handling: stops the refresh spinner, returns the footer to Idle so
     * paging can be tried again, and redraws the list. It needs initUi to have run and mAdapter to
     * be set.
     */
    public Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mSwipeLayout.setRefreshing(false);
            mListView.setState(LoadingFooter.State.Idle);
            mAdapter.notifyDataSetChanged();
        }
    };

    public AListFragment() {
    }

    /**
     * The view must contain telbefen_srl and telbefen_lv. configListView runs before initListView, so it
     * sees the list before the adapter is attached.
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

        // setCurAdapter must assign mAdapter before setAdapter below, and setPreLoadNum must set
        // PRE_AUOT_LOAD_NUM before it is passed to setPreNum.
        setCurAdapter();
        setPreLoadNum();

        // The header is added before setAdapter because older ListView versions reject headers
        // added afterwards; by default it is an empty View.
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

        // The first page is requested before initListener runs, so subclass listeners are attached
        // after that request has started.
        loadFirst();

        initListener();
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

    public void loadFirstAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);
        loadFirst();
    }
}
