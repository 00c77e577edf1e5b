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
    private ArrayList<IdeaModel> datas = new ArrayList<IdeaModel>();
    private int type;

    public static GoodIdeaListFragment newInstance(int type, int sortType) {
        GoodIdeaListFragment fm = new GoodIdeaListFragment();
        fm.type = type;
        fm.sortType = sortType;
        return fm;
    }


    private int sortType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nv_fg_list_with_loading, null);
        ButterKnife.inject(this, view);
        if (getUserVisibleHint()) {
            showData();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
        if (mSwipeRefresh != null && datas != null) {
            if (datas.size() == 0) {
                loadList(true);
            }
        }

    }

    @Override
    public void loadList(final boolean refresh) {
        mPage = refresh ? 1 : mPage;
        RequestFactory.Idea.getIdeaList(sortType, type, 10, mPage).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull result) {
                boolean hasMoreResult = true;
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setLoading(false);
                    if (result.isRequestSuccess()) {
                        JsonHolder<ArrayList<IdeaModel>> json = (JsonHolder<ArrayList<IdeaModel>>) result.getParsedData();
                        if (mPage == 1 && mLoadingBkg.getVisibility() == View.VISIBLE) {
                            if (json.data != null && json.data.size() > 0) {
                                mLoadingBkg.done();
                            } else {
                                mLoadingBkg.empty();
                            }
                        }
                        mPage++;
                        if (refresh)
                            datas.clear();
                        if (json.data == null || json.data.size() == 0) {
                            hasMoreResult = false;
                        } else {
                            datas.addAll(json.data);
                            if (json.data.size() <= 8) {
                                hasMoreResult = false;
                            }
                        }
                        mSwipeRefresh.setLoadMoreEnabled(hasMoreResult);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (mPage == 1) {
                            mLoadingBkg.empty();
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
        if (event != null) {
            sortType = event.getType();
            loadList(true);
        }
    }

    /**
     * 刷新
     */
    public void onEvent(IdeaFgRefreshEvent event) {
        if (event != null && event.isChange()) {
            loadList(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
