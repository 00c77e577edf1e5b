/*
 * Shows a paged list of HotTeacherModel items from RequestFactory.My.getLoveList, with
 * pull-to-refresh, load-more and a loading background that offers retry. onCreate inflates the
 * layout, binds the views through ButterKnife, sets up the loading view, list and click handler,
 * then requests page 1. Refresh, retry and load-more all go through loadList, which shares mPage
 * and the datas list with the adapter. A refresh resets mPage to 1 and clears datas once the
 * response arrives, while each successful load appends rows and advances mPage. Tapping a row
 * opens TeacherDetailActivity with the teacher id and live flag.
 */
package com.fm1031.app.anbz.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.anbz.adapter.HotManListAdapter;
import com.fm1031.app.anbz.model.HotTeacherModel;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.view.SwipeRefresh.ILoadMoreRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

public class MyLoveListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, ILoadMoreRefreshLayout.OnLoadMoreListener,
        ActionBar.Default.Callback {
    public static final String TAG = MyLoveListActivity.class.getSimpleName();

    /**
     * Rows requested per call; a response of at most 80 percent of this (8 items) is read as the
     * last page.
     */
    private static final int PAGE_SIZE = 10;

    private HotManListAdapter mAdapter;

    @InjectView(R.id.swllist_refresh_layout) SwipeRefreshListLayout mSwipeRefresh;
    @InjectView(R.id.lv_listview)            ListView               mListView;
    @InjectView(R.id.lbv_list_loading_view)  LoadingBkgView         mLoadingBkg;

    /**
     * Backing list shared with mAdapter; it is created in the constructor so the adapter built in
     * initListView gets this same instance, and loadList changes it in place before
     * notifyDataSetChanged.
     */
    private ArrayList<HotTeacherModel> datas;

    /**
     * 1-based page number of the next request; it only advances after a successful response, so a
     * failed load-more asks for the same page again.
     */
    private int mPage = 1;

    /**
     * 构造函数，进行一些必要的初始化
     */
    public MyLoveListActivity() {
        datas = new ArrayList<>();
    }

    /**
     * 初始化页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nv_public_list);
        ButterKnife.inject(this);

        initLoadingBkgView();
        initListView();
        initListener();
        initData();
    }

    /**
     * Retry runs a full refresh from page 1; the view starts in its loading state until the first
     * response picks done or empty.
     */
    private void initLoadingBkgView() {
        mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingBkg.loading();
                initData();
            }
        });
        mLoadingBkg.loading();
    }

    @Override
    public void onActionBarCreated(View actionBar, IconFontTextView left, TextView title,
            IconFontTextView right) {
        right.setVisibility(View.GONE);
        title.setText("我的关注");
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the blank header added in initListView, so the header count is
                // removed first: with one header, position 1 maps to datas index 0, and tapping
                // the header gives -1, which the range check rejects.
                final int i = position - mListView.getHeaderViewsCount();

                if (i >= 0 && i < mAdapter.getCount()) {
                    HotTeacherModel item = datas.get(i);
                    // Rows without a teacher id are ignored; the id is passed as a string and
                    // teacherislive becomes a boolean, where any positive value means live.
                    if (item != null && !StringUtil.emptyAll(item.teacherid)) {
                        SimpleActivityLauncher.of(MyLoveListActivity.this, TeacherDetailActivity.class)
                                .putExtra("extra_teacher_id", "" + item.teacherid)
                                .putExtra("is_tacher_open_live", item.teacherislive > 0)
                                .start();
                    }
                }
            }
        });
    }

    private void initData() {
        loadList(true);
    }

    /**
     * The empty View header shifts every row position by one, which is why onItemClick subtracts
     * the header count.
     */
    private void initListView() {
        mAdapter = new HotManListAdapter(this, datas);
        mListView.setHeaderDividersEnabled(true);
        mListView.addHeaderView(new View(this));
        mListView.setAdapter(mAdapter);

        // Registers this activity for both pull-to-refresh and load-more, with a load-more
        // pre-count of 1.
        mSwipeRefresh.setLoadMorePreCount(1);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setOnLoadMoreListener(this);

        mSwipeRefresh.setColorSchemeResources(R.color.telbefen_pcolor_one, R.color.telbefen_pcolor_two,
                R.color.telbefen_pcolor_three, R.color.telbefen_pcolor_foure);
    }

    @Override
    public void onLoadMore() {
        loadList(false);
    }

    @Override
    public void onRefresh() {
        loadList(true);
    }

    /**
     * Refresh forces page 1, while load-more reuses the current mPage. The callback stops the
     * spinner. On success it updates the loading view (first page only), advances mPage, clears
     * datas when refreshing, appends the results and keeps load-more on only while pages look
     * full.
     */
    private void loadList(final boolean refresh) {
        mPage = refresh ? 1 : mPage;
        RequestFactory.My.getLoveList(PAGE_SIZE, mPage).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull d) {
                // When the view fields have been cleared, for example by the injector's reset, the
                // response is dropped without touching views or data.
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setLoading(false);

                    if (d.isRequestSuccess()) {
                        JsonHolder<ArrayList<HotTeacherModel>> json =
                                (JsonHolder<ArrayList<HotTeacherModel>>) d.getParsedData();

                        // Only the first page decides the loading background: a non-empty list
                        // calls done, an empty one shows the empty state. Later pages, or a
                        // background already dismissed, leave it alone.
                        if (mPage == 1 && json.data != null && mLoadingBkg.getVisibility() == View.VISIBLE) {
                            if (json.data != null && json.data.size() > 0) {
                                mLoadingBkg.done();
                            } else {
                                mLoadingBkg.empty();
                            }
                        }

                        // Advanced before the data is checked, so even an empty or null page moves
                        // mPage on. Load-more is then disabled, so no request uses that page until
                        // a refresh resets it.
                        mPage++;

                        boolean hasMore = true;

                        // Clearing waits for the refresh response, so old rows stay visible while
                        // the request runs.
                        if (refresh) {
                            datas.clear();
                        }

                        if (json.data == null) {
                            hasMore = false;
                        } else if (json.data.size() == 0) {
                            hasMore = false;
                        } else {
                            datas.addAll(json.data);

                            // 返回条数明显不足一页，说明没有更多数据了
                            if (json.data.size() <= PAGE_SIZE * 0.8f) {
                                hasMore = false;
                            }
                        }

                        mSwipeRefresh.setLoadMoreEnabled(hasMore);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On failure mPage is unchanged; a failed first page switches the loading
                        // background to its empty state, and the load-more footer shows its failed
                        // state.
                        if (mPage == 1) {
                            mLoadingBkg.empty();
                        }
                        mSwipeRefresh.setLoadMoreFailed();
                    }
                }
            }
        });
    }
}
