/*
 * Runs the home tab: a list whose header holds an auto-flipping ad pager and a four-entry
 * navigation grid, followed by live teacher and news rows from MainNewsAdapter. Loading is
 * chained: initData requests the recommended ads, fills the header, then always calls
 * loadList(true), whose shared callback clears or extends the livers and datas lists depending on
 * mPage. Pull-to-refresh and load-more both go through loadList, and ordering a teacher through
 * the adapter's listener reloads from page one on success. The ad flipper is stopped in onPause
 * and reset in onResume once it exists.
 */
package com.fm1031.app.anbz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbefen.app.http.UrlProduce;
import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.adapter.HeadAdvAdapter;
import com.fm1031.app.anbz.act.SimpleNewsListActivity;
import com.fm1031.app.anbz.adapter.HomeModelAdapter;
import com.fm1031.app.anbz.adapter.MainNewsAdapter;
import com.fm1031.app.anbz.audio.AudioOrderMainActivity;
import com.fm1031.app.anbz.hotman.HotManMainActivity;
import com.fm1031.app.anbz.live.LiveDetailActivity;
import com.fm1031.app.anbz.model.HomeAdModel;
import com.fm1031.app.anbz.model.HomeListModel;
import com.fm1031.app.anbz.model.LivePlayOption;
import com.fm1031.app.anbz.model.NbzNewModel;
import com.fm1031.app.anbz.model.TeacherLiveModel;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.anbz.teacher.OrderTeacherOnClickLisener;
import com.fm1031.app.anbz.util.TeacherHelper;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.MyGridView;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.HackSwipe.NestedViewPager;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import lx.af.dialog.DialogFactory;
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
 * 主页首页。
 */
public class Tab1Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ILoadMoreRefreshLayout.OnLoadMoreListener, ActionBar.Default.Callback {
    /**
     * Grid positions in HomeHeaderViewHolder follow this order (0 news, 1 famous, 2 audio order, 3
     * charity).
     */
    public final String TAG = Tab1Activity.class.getSimpleName();

    public static final int TYPE_NAV_GOLD_NEW = 0;
    public static final int TYPE_NAV_FAMOUSE = 1;
    public static final int TYPE_NAV_AUDIO_ORDER = 2;
    public static final int TYPE_NAV_CHARITY = 3;

    @InjectView(R.id.swllist_refresh_layout)
    SwipeRefreshListLayout mSwipeRefresh;
    @InjectView(R.id.lv_listview)
    ListView mListView;
    @InjectView(R.id.lbv_list_loading_view)
    LoadingBkgView mLoadingBkg;
    private HomeHeaderViewHolder headViewHold;

    private HeadAdvAdapter mAdvAdapter;
    private ArrayList<ImageInfoModel> imageInfoModels;
    private ViewPagerAutoFlipper mPagerAutoFlipper;

    /**
     * Accumulated rows handed to the adapter; both are emptied when a first-page response arrives
     * and appended to on every successful response.
     */
    private ArrayList<TeacherLiveModel> livers = new ArrayList<>(6);
    private ArrayList<NbzNewModel> datas = new ArrayList<>(6);

    // 适配器，两个对象每页数据
    protected MainNewsAdapter mAdapter;
    public static final int PAGE_SIZE = 5;
    /*** 当前页 */
    protected int mPage = 1;
    /*** 提前Load下一页时，距离最后几个Item时触发，0为最后一个*/
    protected int PRE_AUOT_LOAD_NUM = 0;


    /**
     * Order matters: ButterKnife.inject must run before the init methods because they use the
     * injected views, and initListView must run before initData since the ad callback writes into
     * headViewHold, which initCurHeadView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFeature(FEATURE_DOUBLE_BACK_EXIT);
        setContentView(R.layout.nv_public_list);
        ButterKnife.inject(this);
        initLoadingBkgView();
        initListView();
        initListener();
        initData();
    }

    /**
     * Both side icons are hidden, and the title gets a click listener that does nothing.
     */
    @Override
    public void onActionBarCreated(View actionBar, IconFontTextView left, TextView title, IconFontTextView right) {
        right.setVisibility(View.GONE);
        left.setVisibility(View.GONE);
        title.setText("首页");
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Shows the loading state right away; the list callback later calls done() on a first-page
     * success with data or fail() on a first-page failure, and the retry button restarts the whole
     * chain from the ad request.
     */
    private void initLoadingBkgView() {
        mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingBkg.loading();
                initData();
            }
        });
        mLoadingBkg.loading();
    }

    /**
     * 添加一些监听
     */
    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header view, so subtracting the header count gives the
                // adapter index; with the single header, a tap on it gives -1 and is ignored, and
                // the upper bound rejects positions past the adapter's items.
                int i = position - mListView.getHeaderViewsCount();
                if (i < 0 || i >= mAdapter.getCount()) {
                    return;
                }
                MainNewsAdapter.Item item = mAdapter.getData().get(i);
                if (item == null) return;
                // A teacher opens the live room, a notice opens in the web page, and the divider
                // switches the host to the second tab.
                switch (item.getType()) {
                    case MainNewsAdapter.TYPE_TEACHER:
                        SimpleActivityLauncher.of(Tab1Activity.this, LiveDetailActivity.class)
                                .putExtra("extra_live_play_option", new LivePlayOption(item.teacher.liveid, item.teacher.livePwd))
                                .putExtra("extra_live_teacher", new TeacherModel(item.teacher.teacherid, item.teacher.tlevel, item.teacher.avatar, item.teacher.teachername))
                                .start();
                        break;
                    case MainNewsAdapter.TYPE_NEWS:
                        NbzNewModel cuNotice = item.notice;
                        // The notice id travels as a string, and the page address is built from
                        // the notice's url by UrlProduce.getUrl.
                        SimpleActivityLauncher.of(Tab1Activity.this, RichWebActivity.class).putExtra("extra_info_type", 1).putExtra("id", "" + cuNotice.id).putExtra(RichWebActivity.WEB_URL_STR_INDEX, UrlProduce.getUrl(cuNotice.url)).start();
                        break;

                    // getParent() must be a MainActivity hosting this tab; otherwise the cast
                    // fails here.
                    case MainNewsAdapter.TYPE_DIVIDER:
                        ((MainActivity) (getParent())).setSecondTabSelect();
                        break;
                }
            }
        });
    }

    /**
     * The header is added before setAdapter, which older Android versions require for ListView
     * headers; the bottom padding leaves 54dp of space under the last row.
     */
    private void initListView() {
        mAdapter = new MainNewsAdapter(this);
        mAdapter.setOrderTeacherOnClickLisener(orderTeacherOnClickLisener);
        mListView.addHeaderView(initCurHeadView());
        mListView.setDivider(getResources().getDrawable(R.drawable.transparent));
        mListView.setDividerHeight(ScreenUtils.dip2px(1));
        mListView.setPadding(0, 0, 0, ScreenUtil.dip2px(this, 54));
        mListView.setAdapter(mAdapter);
        // With PRE_AUOT_LOAD_NUM at 0 the layout receives a pre-count of 1.
        mSwipeRefresh.setLoadMorePreCount(PRE_AUOT_LOAD_NUM + 1);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setOnLoadMoreListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.telbefen_pcolor_one, R.color.telbefen_pcolor_two, R.color.telbefen_pcolor_three, R.color.telbefen_pcolor_foure);
    }

    /**
     * Inflated without a parent because the ListView attaches it as a header; the holder is kept
     * in headViewHold for the ad callback.
     */
    protected View initCurHeadView() {
        View header = LayoutInflater.from(this).inflate(R.layout.nv_head_of_tab1, null);
        headViewHold = new HomeHeaderViewHolder(header);
        return header;
    }

    /**
     * Every entry point, the retry button included, reloads the ads first, and the list load
     * follows from the ad callback.
     */
    public void initData() {
        MobclickAgent.setDebugMode(false); //设置调试模式：true - 调试模式。
        initHeadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPagerAutoFlipper stays null until the first setData call, so nothing flips before ads
        // have loaded.
        if (mPagerAutoFlipper != null) mPagerAutoFlipper.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts the flipper again.
        if (mPagerAutoFlipper != null) mPagerAutoFlipper.stop();
    }

    /**
     * On a success with ads, each HomeAdModel becomes an ImageInfoModel carrying its position as
     * index, its picurl and the model itself in boundData; a success with no ads leaves the
     * previous images in place.
     */
    private void initHeadData() {
        mSwipeRefresh.setRefreshing(true);
        RequestFactory.Home.getRecommend().requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull dataHull) {
                if (dataHull.isRequestSuccess()) {
                    // The parsed data is assumed to be a JsonHolder holding a list of HomeAdModel;
                    // the cast is unchecked.
                    JsonHolder<ArrayList<HomeAdModel>> jsonHolder = (JsonHolder<ArrayList<HomeAdModel>>) dataHull.getParsedData();
                    if (jsonHolder.data != null && jsonHolder.data.size() > 0) {
                        imageInfoModels = new ArrayList<>(5);
                        for (int i = 0; i < jsonHolder.data.size(); i++) {
                            HomeAdModel homeAdModel = jsonHolder.data.get(i);
                            ImageInfoModel imageInfo = new ImageInfoModel();
                            imageInfo.index = i;
                            imageInfo.pic_url = homeAdModel.picurl;
                            imageInfo.boundData = homeAdModel;
                            imageInfoModels.add(imageInfo);
                        }
                        headViewHold.setData(imageInfoModels);
                    }
                } else if (imageInfoModels != null) {
                    // A failed request empties the image list built by an earlier success.
                    imageInfoModels.clear();
                }
                // The header is shown and the first list page is requested in every case, so a
                // failed ad request still leads to the list load.
                headViewHold.headView.setVisibility(View.VISIBLE);
                loadList(true);
            }
        });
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
     * 加载列表
     *
     * @param refresh
     */
    private void loadList(boolean refresh) {
        // A refresh restarts at page 1; load-more keeps the current page, which the callback
        // advanced after the previous success.
        mPage = refresh ? 1 : mPage;
        RequestFactory.Home.getHomeList().requestAsync(requestCallback);
    }

    /*
    * 两者数据会一起刷新。所以在最终回来的时候区分第一页请求的话做二者数据的请清楚和还原
    * */
    private RequestCallback requestCallback = new RequestCallback() {
        // Example: refresh sets mPage to 1, a success clears both lists, appends the new lives and
        // news and sets mPage to 2; a later load-more keeps 2, appends, and leaves mPage at 3. A
        // failure leaves mPage unchanged, so the next attempt repeats the same page.
        @Override
        public void onRequestComplete(DataHull dataHull) {
            mSwipeRefresh.setLoading(false);
            if (dataHull.isRequestSuccess()) {
                JsonHolder<HomeListModel> json = (JsonHolder<HomeListModel>) dataHull.getParsedData();
                // The loading view is dismissed only by a first-page response that carries data.
                if (mPage == 1 && json.data != null) {
                    if (mLoadingBkg.getVisibility() == View.VISIBLE) {
                        mLoadingBkg.done();
                    }
                }

                if (mPage == 1) {
                    datas.clear();
                    livers.clear();
                }
                mPage++;

                if (json.data != null) {
                    if (json.data.lives != null) {
                        livers.addAll(json.data.lives);
                    }
                    if (json.data.news != null) {
                        datas.addAll(json.data.news);
                    }
                }
                // Lives and news go to the adapter together; a null list in the response simply
                // adds nothing.
                mAdapter.setData(livers, datas);

                // Load-more is switched off after every successful response.
                mSwipeRefresh.setLoadMoreEnabled(false);
                mAdapter.notifyDataSetChanged();
            } else {
                // Only a first-page failure also shows the failed background with its retry
                // button; every failure marks load-more as failed and passes the error to the
                // shared JsonHolder error handler.
                if (mPage == 1) {
                    mLoadingBkg.fail();
                }
                mSwipeRefresh.setLoadMoreFailed();
                ErrorHandlerFactory.typeJsonHolder().handleError(dataHull);
            }
        }
    };

    /**
     * An inner class, so it can launch activities from Tab1Activity.this and set the activity's
     * mAdvAdapter and mPagerAutoFlipper.
     */
    class HomeHeaderViewHolder {
        @InjectView(R.id.head_v) LinearLayout headView;
        @InjectView(R.id.adv_vp) NestedViewPager advVP;
        @InjectView(R.id.pic_indicator_v) CirclePageIndicator indicator;
        @InjectView(R.id.scroll_top_v) FrameLayout scrollTopV;
        @InjectView(R.id.gridview) MyGridView gridView;

        HomeHeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
            gridView.setAdapter(new HomeModelAdapter(Tab1Activity.this));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The grid position is matched against the TYPE_NAV constants; any other
                    // position does nothing.
                    switch (position) {
                        case TYPE_NAV_GOLD_NEW:
                            SimpleActivityLauncher.of(Tab1Activity.this, SimpleNewsListActivity.class).start();
                            break;
                        case TYPE_NAV_FAMOUSE:
                            SimpleActivityLauncher.of(Tab1Activity.this, HotManMainActivity.class).start();
                            break;
                        case TYPE_NAV_AUDIO_ORDER:
                            SimpleActivityLauncher.of(Tab1Activity.this, AudioOrderMainActivity.class).start();

                            break;
                        case TYPE_NAV_CHARITY:
                            // This entry opens no screen and only shows a message dialog.
                            DialogFactory.showMessageDialog(Tab1Activity.this, "该功能在开发，敬请期待。");
                            break;
                    }
                }
            });
        }

        /**
         * An empty list gets one blank ImageInfoModel so the pager always has a page; the item is
         * added to the caller's own list.
         */
        void setData(ArrayList<ImageInfoModel> pic) {
            if (pic.size() == 0) {
                pic.add(new ImageInfoModel());
            }

            mAdvAdapter = new HeadAdvAdapter(Tab1Activity.this, pic);
            // headViewHold refers to this same holder once initCurHeadView has stored it, so these
            // calls act on this holder's views.
            headViewHold.advVP.setAdapter(mAdvAdapter);
            headViewHold.indicator.setViewPager(headViewHold.advVP);
            // The flipper is created and started on the first call and only reset on later ones,
            // so one flipper drives the pager across refreshes.
            if (mPagerAutoFlipper == null) {
                mPagerAutoFlipper = new ViewPagerAutoFlipper(headViewHold.advVP);
                mPagerAutoFlipper.start();
            } else {
                mPagerAutoFlipper.reset();
            }
            // The indicator is hidden when there is a single page, for example the blank
            // placeholder.
            if (pic.size() < 2) {
                headViewHold.indicator.setVisibility(View.GONE);
            }
            headViewHold.scrollTopV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ordering a teacher shows a loading dialog, posts the order with the type mapped by
     * TeacherHelper, and on success toasts the matching message and reloads the list from page 1;
     * the dialog is dismissed on both outcomes.
     */
    private OrderTeacherOnClickLisener orderTeacherOnClickLisener = new OrderTeacherOnClickLisener() {
        @Override
        public void onClick(String orderid, final int type) {
            showLoadingDialog("正在提交");
            RequestFactory.Teacher.orderTeacher(orderid, TeacherHelper.getPostOrderType(type)).requestAsync(new RequestCallback() {
                @Override
                public void onRequestComplete(DataHull dataHull) {
                    if (dataHull.isRequestSuccess()) {
                        ToastFactory.toast(Tab1Activity.this, TeacherHelper.getPostOrderSuccessTag(type), "success");
                        loadList(true);
                    } else {
                        ErrorHandlerFactory.typeJsonHolder().handleError(dataHull);
                    }
                    dismissLoadingDialog();
                }
            });
        }
    };
}
