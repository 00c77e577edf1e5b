/*
 * Shows a paged list of gold news in one of two types, chosen by a radio toggle. ButterKnife
 * injects the back button and the toggle, and ViewInjectUtils fills the list, the refresh layout
 * and the loading background. Every load goes through loadList, which requests page mPage of
 * curType. The answers all go through requestCallback, which fills datas for the adapter and
 * advances mPage. The initial load, a retry and a switch of type all show the loading background
 * and restart at page 1, while pull-to-refresh and load-more skip the background.
 */
package com.fm1031.app.anbz.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbefen.app.http.UrlProduce;
import com.fm1031.app.activity.web.InfoDetail;
import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.adapter.GoldNewAdapter;
import com.fm1031.app.anbz.model.NbzNewModel;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.base.AbsBaseActivity;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ViewInject.ViewInject;
import lx.af.utils.ViewInject.ViewInjectUtils;
import lx.af.view.SwipeRefresh.ILoadMoreRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

public class GoldNewsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ILoadMoreRefreshLayout.OnLoadMoreListener {

    /**
     * 黄金新闻
     */
    public static final int TYPE_GOLD_NEWS = 1;
    /**
     * 黄金消息
     */
    public static final int TYPE_GOLD_SIMPLE_TEXT = 2;

    public static final String TAG = GoldNewsListActivity.class.getSimpleName();

    @ViewInject(id = R.id.swll_ist_refresh_layout)
    private SwipeRefreshListLayout mSwipeRefresh;
    @ViewInject(id = R.id.lv_listview)
    private ListView mListView;
    @ViewInject(id = R.id.lbv_list_loading_view)
    private LoadingBkgView mLoadingBkg;
    @InjectView(R.id.nav_left_btn)
    IconFontTextView navLeftBtn;
    @InjectView(R.id.toggle)
    RadioGroup toggle;

    private GoldNewAdapter mAdapter;



    private static final int PAGE_SIZE = 10;
    /**
     * The list type to request. It is changed by the toggle, and it also decides which screen an
     * item click opens.
     */
    private int curType = TYPE_GOLD_NEWS;

    /**
     * Next page to request. It is reset to 1 on refresh and incremented after each successful
     * answer.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        // The layout must be set before either injection, and both injections must happen before
        // the init calls that use the injected fields.
        setContentView(R.layout.nv_gold_new_v);
        ButterKnife.inject(this);
        ViewInjectUtils.inject(AbsBaseActivity.class, this);
        initLoadingBkgView();
        initListView();
        initListener();
        initData();
    }

    private void getIntentData() {

    }

    private void initLoadingBkgView() {
        mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        mLoadingBkg.loading();
    }

    private void initListener() {
        navLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id outside both cases keeps the current type but still reloads.
                switch (checkedId) {
                    case R.id.gold_news_rb:
                        curType = TYPE_GOLD_NEWS;
                        break;
                    case R.id.gold_simple_text_rb:
                        curType = TYPE_GOLD_SIMPLE_TEXT;
                        break;
                }
                // datas is cleared only when the first page of the new type arrives, so items of
                // the old type stay visible until then.
                refresh();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no header views, so p equals position.
                int p = position - mListView.getHeaderViewsCount();
                NbzNewModel focusInfo = datas.get(p);
                // Items without a url do nothing when clicked.
                if (focusInfo != null && !StringUtil.empty(focusInfo.url)) {
                    // News items open their url directly in RichWebActivity. Text items open
                    // InfoDetail with their id and the url passed through UrlProduce.getUrl.
                    if (curType == TYPE_GOLD_NEWS) {
                        SimpleActivityLauncher.of(GoldNewsListActivity.this, RichWebActivity.class).
                                putExtra(RichWebActivity.WEB_URL_STR_INDEX, focusInfo.url).start();
                    } else {
                        SimpleActivityLauncher.of(GoldNewsListActivity.this, InfoDetail.class)
                                .putExtra("extra_info_type", InfoDetail.INFO_TYPE_BHJR)
                                .putExtra("id", "" + focusInfo.id)
                                .putExtra(RichWebActivity.WEB_URL_STR_INDEX, UrlProduce.getUrl(focusInfo.url)).start();
                    }
                }
            }
        });

    }

    private void refresh() {
        mLoadingBkg.loading();
        initData();
    }

    private void initData() {
        loadList(true);
    }

    private void initListView() {
        mAdapter = new GoldNewAdapter(this, datas);
        mListView.setAdapter(mAdapter);

        mSwipeRefresh.setLoadMorePreCount(1);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setOnLoadMoreListener(this);
        mSwipeRefresh.setColorSchemeResources(
                R.color.telbefen_pcolor_one,
                R.color.telbefen_pcolor_two,
                R.color.telbefen_pcolor_three,
                R.color.telbefen_pcolor_foure
        );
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
        mPage = isRefresh ? 1 : mPage;
        // Every request shares one callback, and that callback reads mPage and curType when the
        // answer arrives, not the values at the time the request was sent.
        RequestFactory.GoldNew.getNewsList(curType, PAGE_SIZE, mPage).requestAsync(requestCallback);
    }

    private ArrayList<NbzNewModel> datas = new ArrayList<>();
    private RequestCallback requestCallback = new RequestCallback() {
        @SuppressWarnings("unchecked")
        @Override
        public void onRequestComplete(DataHull dataHull) {
            mSwipeRefresh.setLoading(false);
            if (dataHull.isRequestSuccess()) {
                JsonHolder<ArrayList<NbzNewModel>> json = (JsonHolder<ArrayList<NbzNewModel>>) dataHull.getParsedData();

                // Only while the loading background is shown, a first page with zero items
                // switches it to the empty state, and any other first page dismisses it.
                if (mPage == 1 && json.data != null && mLoadingBkg.getVisibility() == View.VISIBLE) {
                    if (json.data.size() == 0) {
                        mLoadingBkg.empty();
                    } else {
                        mLoadingBkg.done();
                    }
                }

                // A first-page answer replaces the list instead of appending to it.
                if (mPage == 1) {
                    datas.clear();
                }
                // mPage advances even when the page came back empty.
                mPage++;
                boolean canloadMore = true;
                if (json.data != null && json.data.size() != 0) {
                    datas.addAll(json.data);
                    // More pages are assumed only when this page held more than PAGE_SIZE - 2
                    // items. With 10 per page, 9 or 10 items keep load-more on and 8 turn it off.
                    canloadMore = json.data.size() > PAGE_SIZE - 2;
                } else {
                    canloadMore = false;
                }
                mSwipeRefresh.setLoadMoreEnabled(canloadMore);
                mAdapter.notifyDataSetChanged();// 通知数据更新了
            } else {
                // A failed first page shows the retry state, whose button calls refresh. A failed
                // later page leaves mPage unchanged, so load-more asks for the same page again.
                if (mPage == 1) {
                    mLoadingBkg.fail();
                }
                mSwipeRefresh.setLoadMoreFailed();
                ErrorHandlerFactory.typeJsonHolder().handleError(dataHull);
            }
        }
    };


}
