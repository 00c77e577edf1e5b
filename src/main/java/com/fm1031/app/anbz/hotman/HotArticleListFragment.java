/*
 * Shows a pageable list of hot articles, where tapping a row opens its link in a web page and a
 * row's follow control sends a follow or unfollow request and then reloads. Loading starts only
 * once the fragment both has a view and is visible to the user. onCreateView covers the page that
 * is already visible, setUserVisibleHint covers pages shown later, and showData loads only while
 * datas is empty and mSwipeRefresh is set. loadList fetches a page for the current sortType and
 * either replaces the rows (refresh) or appends them (load-more). A sort change posted on the
 * EventBus updates sortType and reloads; the fragment is registered for events only between
 * onCreateView and onDestroyView.
 */
package com.fm1031.app.anbz.hotman;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.telbefen.app.http.UrlProduce;
import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.adapter.HotArticleListAdapter;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.event.ArticleFgTypeChangeEvent;
import com.fm1031.app.anbz.model.HotArticleModel;
import com.fm1031.app.anbz.teacher.OrderTeacherOnClickLisener;
import com.fm1031.app.anbz.util.TeacherHelper;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ScreenUtils;

public class HotArticleListFragment extends ZmFragment {
    public final String TAG = HotArticleListFragment.class.getSimpleName();

    /**
     * The adapter is built on this same list, so loadList changes it in place and calls
     * notifyDataSetChanged. An empty list means nothing has loaded yet, which is what starts a
     * load.
     */
    private ArrayList<HotArticleModel> datas = new ArrayList<HotArticleModel>();
    private int type;
    /**
     * Sent with every article list request; onEvent replaces it when the user picks a new sort.
     */
    private int sortType;
    private static final String ARG_TYPE = "type";
    private static final String ARG_SORT_TYPE = "sort_type";

    /**
     * One listener is shared by every adapter row. The `followState` argument is the row's current
     * follow state. The loading dialog is dismissed on success and on failure.
     */
    private OrderTeacherOnClickLisener orderTeacherOnClickLisener = new OrderTeacherOnClickLisener() {
        @Override
        public void onClick(String tid, final int followState) {
            showLoadingDialog("正在提交");
            // getPostOrderType turns the row's current follow state into the action to post. On
            // success the list reloads from page 1 so each row shows its new state.
            RequestFactory.Teacher.orderTeacher(tid, TeacherHelper.getPostOrderType(followState)).requestAsync(new RequestCallback() {
                @Override
                public void onRequestComplete(DataHull result) {
                    if (result.isRequestSuccess()) {
                        ToastFactory.toast(getActivity(), TeacherHelper.getPostOrderSuccessTag(followState), "success");
                        loadList(true);
                    } else {
                        ErrorHandlerFactory.typeJsonHolder().handleError(result);
                    }
                    dismissLoadingDialog();
                }
            });
        }
    };

    public static HotArticleListFragment newInstance(int type, int sortType) {
        HotArticleListFragment ret = new HotArticleListFragment();
        ret.type = type;
        ret.sortType = sortType;
        // Kept in the arguments too, which a fragment recreated through the empty constructor gets
        // back.
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_SORT_TYPE, sortType);
        ret.setArguments(args);
        return ret;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The values are read back from the arguments rather than the fields, so a recreated
        // fragment, or one whose sort onEvent changed, loads with the stored sort.
        type = getArguments().getInt(ARG_TYPE);
        sortType = getArguments().getInt(ARG_SORT_TYPE);
        View view = inflater.inflate(R.layout.nv_fg_list_with_loading, null);
        ButterKnife.inject(this, view);
        // A page that is already visible when its view is built loads here, because an earlier
        // setUserVisibleHint call did nothing while mSwipeRefresh was still null.
        if (getUserVisibleHint()) {
            showData();
        }
        // The check keeps a rebuilt view from registering twice; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only an empty list starts a load, so swiping back to a page that has loaded keeps its
        // rows.
        if (isVisibleToUser && datas.size() == 0) {
            showData();
        }
    }

    @Override
    public void configListView() {
        super.configListView();
        mListView.setDivider(getResources().getDrawable(R.drawable.transparent));
        mListView.setDividerHeight(ScreenUtils.dip2px(4f));
    }

    @Override
    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows first. With one header, position 3 is datas
                // index 2; a header tap gives a negative index and is ignored.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= 0 && index < mAdapter.getCount()) {
                    HotArticleModel item = datas.get(index);
                    // Rows without a link do nothing; the link goes through UrlProduce.getUrl
                    // before it is opened.
                    if (item != null && !StringUtil.emptyAll(item.link)) {
                        SimpleActivityLauncher.of(getActivity(), RichWebActivity.class)
                                .putExtra(RichWebActivity.WEB_URL_STR_INDEX, UrlProduce.getUrl(item.link))
                                .start();
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter() {
        // The adapter shares datas, so every later change to the list reaches it.
        mAdapter = new HotArticleListAdapter(getActivity(), datas);
        ((HotArticleListAdapter) mAdapter).setOrderTeacherOnClickLisener(orderTeacherOnClickLisener);
    }

    public void showData() {
        if (mSwipeRefresh != null && datas != null && datas.size() == 0) {
            loadList(true);
        }
    }

    @Override
    public void loadList(final boolean refresh) {
        // A refresh asks for page 1. Otherwise mPage is already the next page, advanced by the
        // last success; a failed refresh leaves it there, under the rows it keeps.
        final int page = refresh ? 1 : mPage;
        RequestFactory.Teacher.hotArticleList(sortType, PAGE_SIZE, page).requestAsync(new RequestCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onRequestComplete(DataHull result) {
                // With no mSwipeRefresh there is no list to update, so the response is dropped.
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setLoading(false);
                    boolean hasMore = true;
                    if (result.isRequestSuccess()) {
                        JsonHolder<ArrayList<HotArticleModel>> json = (JsonHolder<ArrayList<HotArticleModel>>) result.getParsedData();
                        // Only the first page dismisses the loading background.
                        if (refresh && json.data != null && mLoadingBkg.getVisibility() == View.VISIBLE) {
                            mLoadingBkg.done();
                        }
                        // The page to use next: a refresh leaves 2, and a load-more of page 2
                        // leaves 3.
                        mPage = page + 1;
                        if (refresh) {
                            datas.clear();
                        }
                        // Load-more is turned off when a page is empty or has 8 rows or fewer. A
                        // page of 8 rows disables it; a page of 9 keeps it on.
                        if (json.data == null || json.data.size() == 0) {
                            hasMore = false;
                        } else {
                            datas.addAll(json.data);
                            if (json.data.size() <= 8) {
                                hasMore = false;
                            }
                        }
                        mSwipeRefresh.setLoadMoreEnabled(hasMore);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The failure background shows only when no rows are kept.
                        if (datas.size() == 0) {
                            mLoadingBkg.fail();
                        }
                        // Any failure, refresh or load-more, resets the load-more footer to its
                        // failed state.
                        mSwipeRefresh.setLoadMoreFailed();
                        ErrorHandlerFactory.typeJsonHolder().handleError(result);
                    }
                }
            }
        });
    }

    /**
     * EventBus calls this when the activity's sort drop-down changes while articles are shown.
     */
    public void onEvent(ArticleFgTypeChangeEvent event) {
        if (event != null) {
            sortType = event.getType();
            // Written back so that the re-read in onCreateView after a view rebuild keeps the new
            // sort instead of the first one.
            getArguments().putInt(ARG_SORT_TYPE, sortType);
            loadList(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views so this fragment holds none once its view is gone.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
