/*
 * Shows a paged list of charity entries beneath a header carousel of recommended images. onCreate
 * starts the recommendation request. Its callback fills the carousel on success and then, whether
 * or not it succeeded, asks for page 1 of the list. Pull-to-refresh restarts the list at page 1,
 * and load-more asks for the page in mPage. Every list answer goes through requestCallback, which
 * shares mPage and datas with the adapter and the item click handler. The loading background
 * covers the screen until the first page arrives, and its retry button repeats the whole
 * header-then-list sequence.
 */
package com.fm1031.app.anbz.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.adapter.HeadAdvAdapter;
import com.fm1031.app.anbz.adapter.CharityListAdapter;
import com.fm1031.app.anbz.model.CharityListModel;
import com.fm1031.app.anbz.model.HomeAdModel;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ScreenUtils;
import lx.af.utils.ViewUtils.ViewPagerAutoFlipper;
import lx.af.view.SwipeRefresh.ILoadMoreRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

/**
 * 善园列表界面
 */
public class CharityListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ILoadMoreRefreshLayout.OnLoadMoreListener, ActionBar.Default.Callback {

    public final String TAG = CharityListActivity.class.getSimpleName();

    /**
     * Items requested per page. It also sets the initial capacity of datas and the load-more
     * threshold in requestCallback.
     */
    public static final int PAGE_SIZE = 10;
    @InjectView(R.id.swllist_refresh_layout)
    SwipeRefreshListLayout mSwipeRefresh;

    @InjectView(R.id.lv_listview)
    ListView mListView;

    @InjectView(R.id.lbv_list_loading_view)
    LoadingBkgView mLoadingBkg;

    protected CharityListAdapter mAdapter;
    /**
     * Next page to request. loadList resets it to 1 on refresh, and requestCallback increments it
     * after each successful answer.
     */
    protected int mPage = 1;
    protected int PRE_AUOT_LOAD_NUM = 0;
    private HeadViewHold headViewHold;
    private HeadAdvAdapter mAdvAdapter;
    private ViewPagerAutoFlipper mPagerAutoFlipper;
    /**
     * Carousel entries built from the last successful recommendation answer. They are cleared when
     * a later recommendation request fails.
     */
    private ArrayList<ImageInfoModel> imageInfoModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nv_public_list);
        // Injection must come before the init calls, because every one of them uses the injected
        // views.
        ButterKnife.inject(this);
        initLoadingBkgView();
        // initListView must run before initData, because it creates headViewHold, which setTopView
        // and setHeadData use once the header request answers.
        initListView();
        initListener();
        initData();
    }

    @Override
    public void onActionBarCreated(View actionBar, IconFontTextView left, TextView title, IconFontTextView right) {
        right.setVisibility(View.GONE);
        title.setText(getString(R.string.charity_public));
    }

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

    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header view. With one header, position 1 maps to
                // datas index 0, and the header itself gives -1, which the range check ignores.
                int p = position - mListView.getHeaderViewsCount();
                if (p >= 0 && p < datas.size()) {
                    CharityListModel item = datas.get(p);
                    if (item != null) {
                        SimpleActivityLauncher.of(CharityListActivity.this, CharityDetailActivity.class)
                                .putExtra("extra_charity_id", item.id).start();
                    }
                }
            }
        });

    }

    private void initListView() {
        mAdapter = new CharityListAdapter(this, datas);
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(initCurHeadView());
        mListView.setDivider(getResources().getDrawable(R.drawable.transparent));
        mListView.setDividerHeight(ScreenUtils.dip2px(1.0F));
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

    protected View initCurHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.nv_head_of_charity, null);
        headViewHold = new HeadViewHold(headView);
        return headView;
    }

    /**
     * 顶部图片轮播
     */
    protected void setTopView(ArrayList<ImageInfoModel> pic) {
        // An empty list gets one blank entry, so the pager still shows a page. This adds the entry
        // to the caller's own list.
        if (pic.size() == 0) {
            pic.add(new ImageInfoModel());
        }
        mAdvAdapter = new HeadAdvAdapter(this, pic);
        headViewHold.advVP.setAdapter(mAdvAdapter);
        headViewHold.indicator.setViewPager(headViewHold.advVP);

        // The first call creates and starts the auto flipper. Later calls reset it so it works
        // with the new adapter.
        if (mPagerAutoFlipper == null) {
            mPagerAutoFlipper = new ViewPagerAutoFlipper(headViewHold.advVP);
            mPagerAutoFlipper.start();
        } else {
            mPagerAutoFlipper.reset();
        }

        // With a single picture the page indicator is hidden.
        if (pic.size() < 2)
            headViewHold.indicator.setVisibility(View.GONE);
        headViewHold.scrollTopV.setVisibility(View.VISIBLE);
    }

    public void initData() {
        initHeadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPagerAutoFlipper is null until the first successful recommendation answer, so there is
        // nothing to restart before then.
        if (mPagerAutoFlipper != null) {
            mPagerAutoFlipper.reset();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts the flipper again.
        if (mPagerAutoFlipper != null) {
            mPagerAutoFlipper.stop();
        }
    }

    private void initHeadData() {
        // The refresh indicator is shown for the whole sequence of the header request followed by
        // the first list page.
        mSwipeRefresh.setRefreshing(true);
        RequestFactory.Charity.getRecommend().requestAsync(new RequestCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onRequestComplete(DataHull datahull) {
                if (datahull.isRequestSuccess()) {
                    JsonHolder<ArrayList<HomeAdModel>> jsonHolder = (JsonHolder<ArrayList<HomeAdModel>>) datahull.getParsedData();
                    // A null or empty answer leaves the carousel as it was.
                    if (jsonHolder.data != null && jsonHolder.data.size() > 0) {
                        imageInfoModels = new ArrayList<ImageInfoModel>();
                        for (int i = 0; i < jsonHolder.data.size(); i++) {
                            HomeAdModel item = jsonHolder.data.get(i);
                            ImageInfoModel model = new ImageInfoModel();
                            model.index = i;
                            model.pic_url = item.picurl;
                            model.boundData = item;
                            imageInfoModels.add(model);
                        }
                        setTopView(imageInfoModels);
                    }
                } else {
                    if (imageInfoModels != null) {
                        imageInfoModels.clear();
                    }
                    ErrorHandlerFactory.typeJsonHolder().handleError(datahull);
                }
                // The list load always follows the header request, on both success and failure, so
                // page 1 is never requested before the header has answered.
                setHeadData();
            }
        });

    }

    private void setHeadData() {
        headViewHold.scrollTopV.setVisibility(View.VISIBLE);
        loadList(true);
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
        // 刷新时,页面为1;加载更多时,页码不变
        mPage = isRefresh ? 1 : mPage;
        // The page is captured when the request is sent. For example, if two load-more calls both
        // ask for page 2, the first answer raises mPage to 3 and the second answer is ignored.
        final int page = mPage;
        RequestFactory.Charity.getList(PAGE_SIZE, mPage).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull dataHull) {
                // An answer for a page that a refresh has since replaced is dropped.
                if (page == mPage) requestCallback.onRequestComplete(dataHull);
            }
        });
    }

    /**
     * Holds the header views that are looked up once, when the header is inflated in
     * initCurHeadView.
     */
    class HeadViewHold {
        private View scrollTopV;
        private ViewPager advVP;
        private CirclePageIndicator indicator;

        HeadViewHold(View headView) {
            scrollTopV = headView.findViewById(R.id.scroll_top_v);
            advVP = (ViewPager) headView.findViewById(R.id.adv_vp);
            indicator = (CirclePageIndicator) headView.findViewById(R.id.pic_indicator_v);
        }

    }

    /**
     * The backing list shared with CharityListAdapter and the item click handler. It is cleared
     * and refilled on page 1 and appended to on later pages.
     */
    private ArrayList<CharityListModel> datas = new ArrayList<CharityListModel>(PAGE_SIZE + 2);

    // 加载列表回调
    private RequestCallback requestCallback = new RequestCallback() {
        @SuppressWarnings("unchecked")
        @Override
        public void onRequestComplete(DataHull dataHull) {
            // Ends the load-more indicator whatever the outcome.
            mSwipeRefresh.setLoading(false);
            if (dataHull.isRequestSuccess()) {
                JsonHolder<ArrayList<CharityListModel>> json = (JsonHolder<ArrayList<CharityListModel>>) dataHull.getParsedData();

                // The loading background is dismissed on the first page even when it comes back
                // with zero items, as long as data is not null.
                if (mPage == 1 && json.data != null && mLoadingBkg.getVisibility() == View.VISIBLE) {
                    mLoadingBkg.done();
                }

                // A first-page answer replaces the whole list instead of appending to it.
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
                // A failed first page switches the background to its retry state. A failed later
                // page only marks load-more as failed, and mPage is unchanged, so the retry asks
                // for the same page again.
                if (mPage == 1) {
                    mLoadingBkg.fail();
                }
                mSwipeRefresh.setLoadMoreFailed();
                ErrorHandlerFactory.typeJsonHolder().handleError(dataHull);
            }

        }
    };
}
