/*
 * Lists a teacher's ideas on a tab of the live screen, loading them from the server page by page
 * into datas, which the adapter displays. The first load starts in onCreateView when the tab is
 * already visible, or in setUserVisibleHint when it becomes visible. showData starts it only while
 * the list is empty and its views are bound. loadList replaces the rows on refresh and appends the
 * next page otherwise.
 */
package com.fm1031.app.anbz.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fm1031.app.anbz.adapter.GoodIdeaListAdapter;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.model.IdeaModel;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ScreenUtils;

public class LiveGoodIdeaListFragment extends ZmFragment{
	
	public final String TAG = LiveGoodIdeaListFragment.class.getSimpleName();
	private TeacherModel teacher;
	private static final String ARG_TEACHER = "teacher";
	/**
	 * The same list object is given to the adapter in setAdapter. loadList changes it in place and
	 * then calls notifyDataSetChanged.
	 */
	private ArrayList<IdeaModel> datas = new ArrayList<IdeaModel>();
	
	/**
	 * teacher is kept in the arguments, which a fragment recreated through the empty constructor
	 * gets back; loadList reads teacher.teacherid.
	 */
	public static LiveGoodIdeaListFragment newInstance(TeacherModel teacher) {
		LiveGoodIdeaListFragment f = new LiveGoodIdeaListFragment();
		f.teacher = teacher;
		Bundle args = new Bundle();
		args.putSerializable(ARG_TEACHER, teacher);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		teacher = (TeacherModel) getArguments().getSerializable(ARG_TEACHER);
		View v = inflater.inflate(R.layout.nv_fg_list_with_loading, null);
		ButterKnife.inject(this,v);
		// Covers a tab that is already visible when its view is created, where the earlier
		// setUserVisibleHint call found no views to load into.
		if (getUserVisibleHint()) {
			showData();
		}
		return v;
	}

	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Later visits to the tab reuse rows already loaded and only trigger a load while the
			// list is still empty.
			if (datas.size() == 0) {
				showData();
			}
		}
	}

	@Override
	public void initListener() {
	}

	@Override
	public void configListView() {
		super.configListView();
		mListView.setDivider(getResources().getDrawable(R.drawable.transparent));
		mListView.setDividerHeight(ScreenUtils.dip2px(7));
		// Rows are spaced by 7dp transparent dividers, and 54dp of bottom padding is left below
		// the list.
		mListView.setPadding(0, 0, 0, ScreenUtil.dip2px(getActivity(), 54));
	}

	@Override
	public void setAdapter() {
		mAdapter = new GoodIdeaListAdapter(getActivity(), datas);
	}

	public void showData() {
		// If mSwipeRefresh is still null, the view is not yet bound and no request is sent.
		if (mSwipeRefresh != null && datas != null && datas.size() == 0) {
			loadList(true);
		}
	}
	
	@Override
	public void loadList(final boolean refresh) {
		// Pages are 1-based. A refresh asks for page 1, and mPage advances only after a
		// successful reply, so a failed refresh keeps it under the rows it keeps.
		final int page = refresh ? 1 : mPage;
		RequestFactory.Idea.getLiveIdeaList(teacher.teacherid,
				PAGE_SIZE, page).requestAsync(new RequestCallback() {
			@Override
			public void onRequestComplete(DataHull result) {
				// A reply that arrives after the view's widgets are gone is dropped.
				if (mSwipeRefresh == null) {
					return;
				}
				mSwipeRefresh.setLoading(false);
				if (result.isRequestSuccess()) {
					JsonHolder<ArrayList<IdeaModel>> json = (JsonHolder<ArrayList<IdeaModel>>) result.getParsedData();
					// The loading background is only settled on a refresh while it is still
					// showing. It switches to the empty state for no rows and to done otherwise.
					if (refresh && (mLoadingBkg.getVisibility() == View.VISIBLE)) {
						if (json.data == null || json.data.size() <= 0) {
							mLoadingBkg.empty();
						}else {							
							mLoadingBkg.done();
						}
					}
					// Example: a refresh that succeeds sets mPage to 2, so the next load more asks
					// for page 2.
					mPage = page + 1;
					if (refresh) {
						datas.clear();
					}
					boolean loadMoreEnable = true;
					if (json.data == null || json.data.size() == 0) {
						loadMoreEnable = false;
					} else {
						datas.addAll(json.data);
						// A page of eight rows or fewer turns load more off. For example, 8 rows
						// disable it and 9 rows keep it on.
						if (json.data.size() <= 8) {
							loadMoreEnable = false;
						}
					}
					mSwipeRefresh.setLoadMoreEnabled(loadMoreEnable);
					mAdapter.notifyDataSetChanged();
				} else {
					// The failure background only appears when there are no rows to show. The
					// load-more failure state is set on every failed reply.
					if (datas.size() == 0) {
						mLoadingBkg.fail();
					}
					mSwipeRefresh.setLoadMoreFailed();
				}
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the views bound in onCreateView, so the fragment keeps no references to the old
		// view tree.
		ButterKnife.reset(this);
	}
}
