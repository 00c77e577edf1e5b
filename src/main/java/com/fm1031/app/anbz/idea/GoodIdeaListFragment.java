/*
 * Shows one page-by-page list of ideas, filtered by a type and ordered by a sort type that both
 * come from the fragment arguments. A load starts only when the fragment is visible and its list
 * is empty, either from onCreateView or from setUserVisibleHint. loadList fetches a page and fills
 * the shared datas list that the adapter draws. EventBus messages can change the sort type or
 * force a reload, and the fragment is registered on the bus only while its view exists.
 */
package com.fm1031.app.anbz.idea;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fm1031.app.anbz.adapter.GoodIdeaListAdapter;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.event.IdeaFgRefreshEvent;
import com.fm1031.app.anbz.event.IdeaFgTypeChangeEvent;
import com.fm1031.app.anbz.model.IdeaModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ScreenUtils;

/**
 * 依据类型查询锦囊列表
 */
public class GoodIdeaListFragment extends ZmFragment {


    public final String TAG = GoodIdeaListFragment.class.getSimpleName();
    /**
     * Rows shown by the adapter, which holds this same list. A size of zero is what lets showData
     * and setUserVisibleHint start a load.
     */
    private ArrayList<IdeaModel> datas = new ArrayList<IdeaModel>();
    private int type;
    private static final String ARG_TYPE = "type";
    private static final String ARG_SORT_TYPE = "sort_type";

    public static GoodIdeaListFragment newInstance(int type, int sortType) {
        GoodIdeaListFragment fm = new GoodIdeaListFragment();
        fm.type = type;
        fm.sortType = sortType;
        // Kept in the arguments too, which a fragment recreated through the empty constructor gets
        // back.
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_SORT_TYPE, sortType);
        fm.setArguments(args);
        return fm;
    }


    /**
     * Sort order sent with each request. newInstance sets it, onCreateView reads it back from the
     * arguments, and a type-change event replaces it.
     */
    private int sortType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read back from the arguments so that a fragment rebuilt by the system keeps its type and
        // sort type.
        type = getArguments().getInt(ARG_TYPE);
        sortType = getArguments().getInt(ARG_SORT_TYPE);
        View view = inflater.inflate(R.layout.nv_fg_list_with_loading, null);
        ButterKnife.inject(this, view);
        // setUserVisibleHint may already have fired before the view existed, and showData did
        // nothing then, so a visible fragment starts its load here.
        if (getUserVisibleHint()) {
            showData();
        }
        // The guard stops a repeated onCreateView from registering twice; onDestroyView undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page becomes visible with no rows; later visits keep what is already
        // loaded.
        if (isVisibleToUser && datas.size() == 0) {
            showData();
        }
    }


    @Override
    public void initListener() {
    }

    @Override
    public void configListView() {
        super.configListView();
        mListView.setDivider(getResources().getDrawable(R.drawable.transparent));
        mListView.setDividerHeight(ScreenUtils.dip2px(7f));
        mListView.setPadding(0, 0, 0, ScreenUtil.dip2px(getActivity(), 54f));
    }

    @Override
    public void setAdapter() {
        mAdapter = new GoodIdeaListAdapter(getActivity(), datas);
    }

    /**
     * 列表为空时加载数据
     */
    public void showData() {
        // A null mSwipeRefresh means there is no list view to fill yet, so calls made before the
        // view exists load nothing.
        if (mSwipeRefresh != null && datas != null) {
            if (datas.size() == 0) {
                loadList(true);
            }
        }

    }

    @Override
    public void loadList(final boolean refresh) {
        // mPage, the next page, advances only when an answer arrives, so a failed refresh keeps it
        // under the rows it keeps.
        final int page = refresh ? 1 : mPage;
        RequestFactory.Idea.getIdeaList(sortType, type, PAGE_SIZE, page).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull result) {
                boolean hasMoreResult = true;
                // The answer can arrive after the view is gone; with no mSwipeRefresh the whole
                // result is dropped.
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setLoading(false);
                    if (result.isRequestSuccess()) {
                        JsonHolder<ArrayList<IdeaModel>> json = (JsonHolder<ArrayList<IdeaModel>>) result.getParsedData();
                        // The loading background is settled only on a refresh while it still
                        // shows: done when rows came back, empty when none did.
                        if (refresh && mLoadingBkg.getVisibility() == View.VISIBLE) {
                            if (json.data != null && json.data.size() > 0) {
                                mLoadingBkg.done();
                            } else {
                                mLoadingBkg.empty();
                            }
                        }
                        // For example, a refresh asks for page 1 and sets mPage to 2, so the next
                        // load-more asks for page 2 and then sets mPage to 3.
                        mPage = page + 1;
                        if (refresh)
                            datas.clear();
                        if (json.data == null || json.data.size() == 0) {
                            hasMoreResult = false;
                        } else {
                            datas.addAll(json.data);
                            // A page of 8 rows or fewer ends paging: 8 rows turns load-more off,
                            // while 9 leaves it on.
                            if (json.data.size() <= 8) {
                                hasMoreResult = false;
                            }
                        }
                        mSwipeRefresh.setLoadMoreEnabled(hasMoreResult);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // When rows are already shown they stay on screen, and only the load-more
                        // footer reports the failure.
                        if (datas.size() == 0) {
                            mLoadingBkg.fail();
                        }
                        mSwipeRefresh.setLoadMoreFailed();
                    }
                }
            }
        });
    }

    /**
     * 类型改变
     */
    public void onEvent(IdeaFgTypeChangeEvent event) {
        // The new sort type is written back into the arguments so a rebuilt view asks with it too,
        // then the list reloads from page 1.
        if (event != null) {
            sortType = event.getType();
            getArguments().putInt(ARG_SORT_TYPE, sortType);
            loadList(true);
        }
    }

    /**
     * 刷新
     */
    public void onEvent(IdeaFgRefreshEvent event) {
        // Reloads from page 1 only when the event reports a change.
        if (event != null && event.isChange()) {
            loadList(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Pairs with the registration in onCreateView, so a destroyed view receives no more
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
