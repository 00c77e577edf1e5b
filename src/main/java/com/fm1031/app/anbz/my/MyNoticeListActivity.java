/*
 * Shows the user's notices as a paged, pull-to-refresh list and opens a notice's link in
 * RichWebActivity when it is tapped. onCreate checks login through AccountManager and reads
 * whether the screen was opened from a push, then inflates the layout, binds the views and
 * requests page 1. Every load goes through loadList, which sets mPage and sends the request with
 * the shared requestCallback field. That callback reads mPage when the response arrives to decide
 * whether to clear datas and update the loading background. Leaving by the action bar button or
 * the back key goes through exitCurActivity, which starts MainActivity first when the screen came
 * from a push.
 */
package com.fm1031.app.anbz.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.MainActivity;
import com.fm1031.app.anbz.adapter.MyNoticeAdapter;
import com.fm1031.app.anbz.model.NbzNoticeModel;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.ToastFactory;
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
 * 我的通知列表
 */
public class MyNoticeListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, ILoadMoreRefreshLayout.OnLoadMoreListener,
        ActionBar.Default.Callback {
    public static final String TAG = MyNoticeListActivity.class.getSimpleName();

    /**
     * Intent boolean extra; when true, leaving this screen starts MainActivity before finishing.
     */
    public static final String EXTRA_IS_FROM_PUSH = "is_from_push";

    private static final int PAGE_SIZE = 10;

    private MyNoticeAdapter mAdapter;

    @InjectView(R.id.swllist_refresh_layout) SwipeRefreshListLayout mSwipeRefresh;
    @InjectView(R.id.lv_listview)            ListView               mListView;
    @InjectView(R.id.lbv_list_loading_view)  LoadingBkgView         mLoadingBkg;

    private ArrayList<NbzNoticeModel> datas;

    /**
     * 1-based page of the next request, advanced only by a successful response.
     */
    private int mPage = 1;

    private boolean isFromPush = false;

    /**
     * 构造函数，进行一些必要的初始化
     */
    public MyNoticeListActivity() {
        datas = new ArrayList<>();
    }

    /**
     * One callback instance serves every request, so it takes the refresh state from mPage rather
     * than from a parameter: after a refresh mPage still equals 1, because loadList reset it and
     * only this callback increments it.
     */
    private RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onRequestComplete(DataHull d) {
            mSwipeRefresh.setLoading(false);

            if (d.isRequestSuccess()) {
                JsonHolder<ArrayList<NbzNoticeModel>> json =
                        (JsonHolder<ArrayList<NbzNoticeModel>>) d.getParsedData();

                // The loading background is dismissed once page 1 returns any non-null list, even
                // an empty one; no empty state is shown here.
                if (mPage == 1 && json.data != null && mLoadingBkg.getVisibility() == View.VISIBLE) {
                    mLoadingBkg.done();
                }

                boolean hasMore = true;

                // Checked before the increment below; for page 1, old rows are replaced only once
                // the new data has arrived.
                if (mPage == 1) {
                    datas.clear();
                }
                mPage++;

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
                // Failure leaves mPage unchanged, so a retry requests the same page. Only a failed
                // first page shows the fail state with its retry button, and the error then goes
                // to the JsonHolder error handler.
                if (mPage == 1) {
                    mLoadingBkg.fail();
                }
                mSwipeRefresh.setLoadMoreFailed();

                ErrorHandlerFactory.typeJsonHolder().handleError(d);
            }
        }
    };
    
    /**
     * 初始化页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If checkLoginWithUi returns false, a toast is shown and finish is requested, and the
        // rest of onCreate still runs.
        if (!AccountManager.getInstance().checkLoginWithUi(this)) {
            ToastFactory.toast(this, "你还没有登陆", "info");
            finish();
        }
        // Stored for exitCurActivity, which uses it to decide whether to start MainActivity.
        isFromPush = getIntent().getBooleanExtra(EXTRA_IS_FROM_PUSH, false);
        setContentView(R.layout.nv_public_list);
        ButterKnife.inject(this);

        initLoadingBkgView();
        initListView();
        initListener();
        initData();
    }

    /**
     * Retry triggers a refresh from page 1; the background stays in its loading state until page 1
     * answers.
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
        title.setText("我的通知");

        // The left button goes through exitCurActivity so the push case returns to MainActivity.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // initListView adds no header view, so the position maps directly to the datas
                // index.
                final int i = position - mListView.getHeaderViewsCount();
                final NbzNoticeModel focusInfo = datas.get(i);

                if (focusInfo != null) {
                    SimpleActivityLauncher.of(MyNoticeListActivity.this, RichWebActivity.class)
                            .putExtra(RichWebActivity.WEB_URL_STR_INDEX, focusInfo.linkurl)
                            .start();
                }
            }
        });
    }

    private void initData() {
        loadList(true);
    }

    private void initListView() {
        mAdapter = new MyNoticeAdapter(this, datas);
        // A transparent divider 1dp high separates the rows.
        mListView.setDivider(getResources().getDrawable(R.drawable.transparent));
        mListView.setDividerHeight(ScreenUtils.dip2px(1.0F));
        mListView.setAdapter(mAdapter);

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
     * Refresh resets mPage to 1 before the request; load-more sends the current mPage, which the
     * callback advanced after the previous success.
     */
    private void loadList(final boolean refresh) {
        mPage = refresh ? 1 : mPage;
        RequestFactory.My.getNoticeList(PAGE_SIZE, mPage).requestAsync(requestCallback);
    }

    /**
     * When the screen was opened from a push, MainActivity is started before this activity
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
        // The back key also goes through exitCurActivity, and the event is then still passed to
        // the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitCurActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

}
