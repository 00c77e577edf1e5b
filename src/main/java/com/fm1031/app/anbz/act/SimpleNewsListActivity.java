/*
 * Shows a paged list of news items with pull-to-refresh and load-more, and opens a tapped item's
 * page in a web activity. onRefresh, the retry button and initData all load page 1; onLoadMore
 * loads the current mPage. Every answer passes through requestCallback, which replaces or extends
 * datas, advances mPage and switches load-more on or off. Leaving through the title bar or the
 * back key goes through exitCurActivity, which opens MainActivity first when the screen came from
 * a push.
 */
package com.fm1031.app.anbz.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbefen.app.http.UrlProduce;
import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.MainActivity;
import com.fm1031.app.anbz.adapter.GoldNewAdapter;
import com.fm1031.app.anbz.model.NbzNewModel;
import com.fm1031.app.anbz.my.MyOderAudioListActivity;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ScreenUtils;
import lx.af.view.SwipeRefresh.ILoadMoreRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

/**
 * 白话金融
 */
public class SimpleNewsListActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener, ILoadMoreRefreshLayout.OnLoadMoreListener, ActionBar.Default.Callback {

    public static final String TAG = MyOderAudioListActivity.class.getSimpleName();
    public static final String EXTRA_IS_FROM_PUSH = "is_from_push";
    /**
     * This is the page size sent with each request.
     */
    private static final int PAGE_SIZE = 12;
    @InjectView(R.id.swllist_refresh_layout)
    SwipeRefreshListLayout mSwipeRefresh;
    @InjectView(R.id.lv_listview)
    ListView mListView;
    @InjectView(R.id.lbv_list_loading_view)
    LoadingBkgView mLoadingBkg;
    private GoldNewAdapter mAdapter;
    private ArrayList<NbzNewModel> datas = new ArrayList<>();
    /**
     * This is the next page to request. It is reset to 1 by a refresh and advanced only after a
     * successful answer.
     */
    private int mPage = 1;
    private boolean isFromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read before the layout is set and is used only by exitCurActivity.
        isFromPush = getIntent().getBooleanExtra(EXTRA_IS_FROM_PUSH, false);
        setContentView(R.layout.nv_public_list);
        // This must run after setContentView and before the init methods, which all use the
        // injected fields.
        ButterKnife.inject(this);
        initLoadingBkgView();
        initListView();
        initListener();
        initData();
    }

    private void initLoadingBkgView() {
        // Retry shows the loading state again and reloads page 1.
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
        title.setText("白话金融");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitCurActivity();
            }
        });

    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int
                    position, final long id) {
                // The list's header count is subtracted to turn the list position into a datas
                // index. With one header, position 1 maps to index 0, and positions outside datas
                // are ignored.
                int realosition = position - mListView.getHeaderViewsCount();
                if (realosition < 0 || realosition >= datas.size())
                    return;
                NbzNewModel focusInfo = datas.get(realosition);
                // Items with no url open nothing.
                if (focusInfo == null || StringUtil.empty(focusInfo.url))
                    return;
                SimpleActivityLauncher.of(SimpleNewsListActivity.this, RichWebActivity.class)
                        .putExtra("extra_info_type", 1)
                        .putExtra("id", "" + focusInfo.id)
                        .putExtra(RichWebActivity.WEB_URL_STR_INDEX, UrlProduce.getUrl(focusInfo
                                .url))
                        .start();
            }
        });
    }


    private void initData() {
        loadList(true);
    }

    private void initListView() {
        mAdapter = new GoldNewAdapter(this, datas);
        mListView.setDivider(getResources().getDrawable(R.drawable.transparent));
        mListView.setDividerHeight(ScreenUtils.dip2px(1));
        mListView.setAdapter(mAdapter);
        mSwipeRefresh.setLoadMorePreCount(1);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setOnLoadMoreListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.telbefen_pcolor_one, R.color
                        .telbefen_pcolor_two, R.color.telbefen_pcolor_three,
                R.color.telbefen_pcolor_foure);
    }

    @Override
    public void onLoadMore() {
        loadList(false);
    }

    @Override
    public void onRefresh() {
        loadList(true);
    }

    private void loadList(boolean isRefresh) {
        // A refresh restarts at page 1; load-more keeps mPage, which already points past the last
        // page loaded.
        mPage = isRefresh ? 1 : mPage;
        final int page = mPage;
        // The request sends GoldNewsListActivity.TYPE_GOLD_NEWS as the type, with PAGE_SIZE and
        // the page number.
        RequestFactory.GoldNew.getNewsList(GoldNewsListActivity.TYPE_GOLD_NEWS, PAGE_SIZE, mPage).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull d) {
                // An answer for a page that a refresh has since replaced is dropped.
                if (page == mPage) requestCallback.onRequestComplete(d);
            }
        });
    }


    private RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onRequestComplete(DataHull d) {
            // This stops the loading indicator whether the request succeeded or failed.
            mSwipeRefresh.setLoading(false);
            if (d.isRequestSuccess()) {
                JsonHolder<ArrayList<NbzNewModel>> json =
                        (JsonHolder<ArrayList<NbzNewModel>>) d.getParsedData();
                // The loading background changes only for a first-page answer while it is still
                // showing. An empty list switches it to the empty state, and any items switch it
                // to done.
                if (mPage == 1 && json.data != null && mLoadingBkg.getVisibility() == View
                        .VISIBLE) {
                    if (json.data.size() == 0)
                        mLoadingBkg.empty();
                    else
                        mLoadingBkg.done();
                }
                // A first-page answer replaces the list instead of appending to it.
                if (mPage == 1) {
                    datas.clear();
                }
                mPage++;
                boolean isCanloaded = true;
                if (json.data == null || json.data.size() == 0)
                    isCanloaded = false;
                else {
                    datas.addAll(json.data);
                    // Load-more stays on only when a page brought more than ten items. For
                    // example, 12 items keep it on, while 8 items, or none, turn it off.
                    if (json.data.size() <= 10)
                        isCanloaded = false;
                }
                mSwipeRefresh.setLoadMoreEnabled(isCanloaded);
                mAdapter.notifyDataSetChanged();
            } else {
                // mPage is not advanced on failure, so the next load-more asks for the same page
                // again.
                if (mPage == 1) {
                    mLoadingBkg.fail();
                }
                mSwipeRefresh.setLoadMoreFailed();
                ErrorHandlerFactory.typeJsonHolder().handleError(d);
            }
        }
    };


    /**
     * From a push there may be no screen underneath, so MainActivity is started before this one
     * finishes.
     */
    public void exitCurActivity() {
        if (isFromPush) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitCurActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

}
