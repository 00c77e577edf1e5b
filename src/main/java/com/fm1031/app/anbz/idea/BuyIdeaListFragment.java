/*
 * Paged list of ideas for one type and sort order, shown through the swipe-refresh list that
 * ZmFragment provides. The first page is fetched lazily: when the view is created while the
 * fragment is visible, or when it becomes visible with an empty list. EventBus is registered in
 * onCreateView and unregistered in onDestroyView. While registered, a sort change or a purchase
 * refresh event reloads from page 1.
 */
package com.fm1031.app.anbz.idea;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fm1031.app.anbz.adapter.BuyIdeaListAdapter;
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

public class BuyIdeaListFragment extends ZmFragment {
	public final String TAG = BuyIdeaListFragment.class.getSimpleName();
	
	/**
	 * Backing list handed to the adapter in setAdapter; loadList changes it in place, so the
	 * adapter sees every change after notifyDataSetChanged.
	 */
	private ArrayList<IdeaModel> datas = new ArrayList<IdeaModel>();

	private int sortType;
	private int type;
	
	/**
	 * type and sortType are set directly on the instance and sent as request parameters in
	 * loadList; onEvent may later replace sortType.
	 */
	public static BuyIdeaListFragment newInstance(int type, int sortType){
		BuyIdeaListFragment fragment = new BuyIdeaListFragment();
		fragment.type = type;
		fragment.sortType = sortType;
		return fragment;
	}
	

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
		// Loading only when the list is empty keeps repeated visibility changes from refetching
		// data already shown.
		if (isVisibleToUser && datas.size() == 0) {
			showData();
		}
	}

	@Override
	public void configListView() {
		super.configListView();
		mListView.setDivider(getResources().getDrawable(R.drawable.transparent));
		mListView.setDividerHeight(ScreenUtils.dip2px(7));
		mListView.setPadding(0, 0, 0, ScreenUtil.dip2px(getActivity(), 58));
	}

	@Override
	public void initListener() {
	}

	public void showData() {
		if (mSwipeRefresh != null && datas != null) {
			if (datas.size() == 0) {
				loadList(true);
			}
		}
	}

	@Override
	public void setAdapter() {
		mAdapter = new BuyIdeaListAdapter(getActivity(), datas);
	}

	@Override
	public void loadList(final boolean refresh) {
		// A refresh restarts at page 1; otherwise mPage already holds the next page, because it is
		// advanced after each successful response.
		mPage = refresh ? 1 : mPage;
		RequestFactory.Idea.getBuyIdeaList(sortType, type, PAGE_SIZE, mPage).requestAsync(new RequestCallback() {
			@Override
			public void onRequestComplete(DataHull hull) {
				// If mSwipeRefresh is null by the time the response arrives, the result is dropped
				// entirely.
				if (mSwipeRefresh != null) {
					mSwipeRefresh.setLoading(false);
					if (hull.isRequestSuccess()) {
						
						JsonHolder<ArrayList<IdeaModel>> json = (JsonHolder<ArrayList<IdeaModel>>) hull.getParsedData();
						
						// 加载动画;
						if (mPage == 1 && mLoadingBkg.getVisibility() == View.VISIBLE) {
							if (json.data != null && json.data.size() > 0) {
								mLoadingBkg.done();
							} else {
								mLoadingBkg.empty();
							}
						}
						// Example: a refresh requests page 1, and on success mPage becomes 2, so
						// the next load-more asks for page 2. A failed request leaves mPage
						// unchanged, so a retry asks for the same page.
						mPage++;
						if (refresh) {
							datas.clear();
						}

						boolean hasMore;
						if (json.data == null || json.data.size() == 0) {
							hasMore = false;
						} else {
							datas.addAll(json.data);
							// Load-more stays enabled only when the page held more than 8 items: 9
							// or more enables it, 8 or fewer disables it.
							hasMore = json.data.size() > 8;
						}
						mSwipeRefresh.setLoadMoreEnabled(hasMore);
						mAdapter.notifyDataSetChanged();

					} else {
						if (mPage == 1) {
							mLoadingBkg.fail();
						}
						mSwipeRefresh.setLoadMoreFailed();
					}
				}
			}
		});
	}
	
	//锦囊排序类型改变;
	public void onEvent(IdeaFgTypeChangeEvent event){
		if (event != null) {
			sortType = event.getType();
			loadList(true);
		}
	}
	
	//锦囊抢购成功，此List刷新
	public void onEvent(IdeaFgRefreshEvent event){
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
