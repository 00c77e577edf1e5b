/*
 * Shows the details of one idea whose id comes in the intent, and closes at once if that id is
 * empty. After the layout is bound, the tab pager is built first and then the detail request runs.
 * On success the text views are filled, the model is posted as a sticky EventBus event, and the
 * loading view is marked done. On failure the loading view offers a retry that repeats the
 * request, and the sticky event is removed when the activity is destroyed.
 */
package com.fm1031.app.anbz.idea;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.anbz.event.IdeaDetailEvent;
import com.fm1031.app.anbz.model.IdeaDetailModel;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ResourceUtils;
import lx.af.widget.LoadingBkgView;

/**
 * 锦囊详细
 */
public class IdeaDetailActivity extends BaseActivity implements ActionBar.Default.Callback {

    /**
     * Content kinds are numbered 1 to 3. TabAdapter.getItem passes position + 1 to each tab, so
     * the tab at position 0 receives 1.
     */
    public static final int TYPE_IDEA_CLEAR_CONTENT = 1;  //清仓信息
    public static final int TYPE_IDEA_SECRET_CONTENT = 2;// 秘籍
    public static final int TYPE_IDEA_SELL_SUGGEST = 3; //卖出建议


    @InjectView(R.id.indicator)
    TabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;
    @InjectView(R.id.author_tv)
    TextView authorTv;
    @InjectView(R.id.stock_code_tv)
    TextView stockCodeTv;
    @InjectView(R.id.stock_type_tv)
    TextView stockTypeTv;
    @InjectView(R.id.stock_buy_time_tv)
    TextView stockBuyTimeTv;
    @InjectView(R.id.stock_sell_time_tv)
    TextView stockSellTimeTv;
    @InjectView(R.id.stock_buy_price_tv)
    TextView stockBuyPriceTv;
    @InjectView(R.id.stock_sell_price_tv)
    TextView stockSellPriceTv;
    @InjectView(R.id.stock_sell_income_tv)
    TextView stockSellIncomeTv;
    @InjectView(R.id.lbv_list_loading_view)
    LoadingBkgView mLoadingBkg;
    @InjectView(R.id.stock_cur_price_tv)
    TextView stockCurPriceTv;
    @InjectView(R.id.float_income_tv)
    TextView floatIncomeTv;
    /**
     * Intent key for the idea id. Without a non-empty value the activity finishes before it sets
     * any layout.
     */
    public static final String EXTRA_IDEA_ID = "extra_idea_id";
    private String ideaId;
    /**
     * Null until the detail request succeeds, and refreshUi does nothing while it is null.
     */
    private IdeaDetailModel ideaDetailModel;
    private TabAdapter vpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ideaId = getIntent().getStringExtra(EXTRA_IDEA_ID);
        if (StringUtil.empty(ideaId)) {
            finish();
        } else {
            setContentView(R.layout.nv_idea_detail);
            ButterKnife.inject(this);
            initLoadingBkgView();
            initListener();

            // The pager is set up before the request so the tabs already exist while the detail is
            // still loading.
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the last posted detail from the bus so a later subscriber does not receive this
        // idea.
        EventBus.getDefault().removeStickyEvent(IdeaDetailEvent.class);
    }

    private void initVp() {

        vpAdapter = new TabAdapter(getSupportFragmentManager());
        mPager.setAdapter(vpAdapter);

        indicator.setViewPager(mPager);
        mPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        mPager.setOffscreenPageLimit(2);
    }

    private void initListener() {
    }

    private void initLoadingBkgView() {
        // Retry shows the loading state again and repeats the request with the stored id.
        mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingBkg.loading();
                getIdeaDetail();
            }
        });
        mLoadingBkg.loading();
    }

    private void initData() {
        initVp();
        getIdeaDetail();
    }

    private void refreshUi() {
        if (ideaDetailModel != null) {
            // Each value is joined with an empty string so that numbers and other non-text fields
            // can be passed to setText.
            authorTv.setText(ideaDetailModel.teachername + "");
            stockCodeTv.setText(ideaDetailModel.stockencode + "");
            stockTypeTv.setText(ideaDetailModel.type + "");
            stockBuyTimeTv.setText(ideaDetailModel.buytime + "");
            stockSellTimeTv.setText(ideaDetailModel.selltime + "");
            stockBuyPriceTv.setText(ideaDetailModel.buyprice + "");
            stockSellPriceTv.setText(ideaDetailModel.sellprice + "");
            stockSellIncomeTv.setText(ideaDetailModel.maydirectrate + "");
            stockCurPriceTv.setText(ideaDetailModel.curprice + "");
            floatIncomeTv.setText(ideaDetailModel.floatincome + "");
        }
    }

    /**
     * 锦囊详细
     */
    public void getIdeaDetail() {
        RequestFactory.Idea.getDetail(ideaId).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull result) {
                if (result.isRequestSuccess()) {
                    JsonHolder<IdeaDetailModel> data =
                            (JsonHolder<IdeaDetailModel>) result.getParsedData();
                    ideaDetailModel = data.data;
                    refreshUi();
                    // Posted as sticky, so a subscriber that registers after this point still gets
                    // the latest model, and not only those already registered.
                    EventBus.getDefault().postSticky(new IdeaDetailEvent(ideaDetailModel));
                    mLoadingBkg.done();
                } else {
                    mLoadingBkg.fail();
                    // Error reporting is passed to the shared handler for JsonHolder answers.
                    ErrorHandlerFactory.typeJsonHolder().handleError(result);
                }
            }
        });
    }


    @Override
    public void onActionBarCreated(View actionBar, IconFontTextView left, TextView title, IconFontTextView right) {
        right.setVisibility(View.GONE);
        title.setText("锦囊详情");
    }

    /**
     * Builds one content fragment per title in the idea_detail_tab_titles string array, so the
     * number of tabs equals the length of that array.
     */
    class TabAdapter extends FragmentPagerAdapter {
        // 缓存创建的页面
        private HashMap<Integer, Fragment> mPageReferenceMap = new HashMap<>(3);

        private String[] titles;

        public TabAdapter(FragmentManager fm) {
            super(fm);
            titles =
                    ResourceUtils.getStrings(R.array.idea_detail_tab_titles);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Keys are 1-based: the page at position 0 is created and stored under 1.
            int index = position + 1;
            Fragment fragment = IdeaContentFragment.newInstance(index);
            mPageReferenceMap.put(index, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Uses the same position + 1 key as getItem, so the map drops exactly the page that
            // was destroyed.
            mPageReferenceMap.remove(position + 1);
        }

        /**
         * Returns the live map itself, which holds the pages currently created.
         */
        public HashMap<Integer, Fragment> getmPageReferenceMap() {
            return mPageReferenceMap;
        }
    }
}
