/*
 * Shows a paged list of audio teachers, loading page 1 only once the fragment is visible with no
 * data, then appending later pages on load-more. loadList fills the shared datas list that
 * HotManListAdapter renders. Tapping a row opens TeacherDetailActivity, and the adapter's follow
 * callback posts a follow change and then reloads from page 1. Views are injected through
 * ZmFragment and nulled in onDestroyView, which is why request callbacks check mSwipeRefresh
 * before touching the UI.
 */
package com.fm1031.app.anbz.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.fm1031.app.anbz.adapter.HotManListAdapter;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.model.HotTeacherModel;
import com.fm1031.app.anbz.teacher.OrderTeacherOnClickLisener;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.anbz.util.TeacherHelper;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;

public class AudioTeacherListFragment extends ZmFragment {
	public final String TAG = AudioTeacherListFragment.class.getSimpleName();
	private int type;
	/**
	 * Backing list shared with the adapter, so it is cleared and filled in place rather than
	 * replaced.
	 */
	private ArrayList<HotTeacherModel> datas = new ArrayList<HotTeacherModel>();

	public static AudioTeacherListFragment newInstance(int type) {
		AudioTeacherListFragment fp = new AudioTeacherListFragment();
		fp.type = type;
		return fp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nv_fg_list_with_loading, null);
		ButterKnife.inject(this, view);
		// Covers a fragment that was already marked visible before its view existed, when
		// setUserVisibleHint could not load because mSwipeRefresh was still null.
		if (getUserVisibleHint()) {
			showData();
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A load starts only when the fragment is shown with an empty list, so later visibility
		// changes keep the existing rows.
		if (isVisibleToUser && datas.size() == 0) {
			showData();
		}
	}

	@Override
	public void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows shift positions, so with one header the first teacher is at position
				// 1 and maps to index 0.
				int i = position - mListView.getHeaderViewsCount();
				if (i >= 0 && i < mAdapter.getCount()) {
					HotTeacherModel item = datas.get(i);
					if (null != item && !StringUtil.emptyAll(item.teacherid)) {
						SimpleActivityLauncher.of(getActivity(), TeacherDetailActivity.class)
								.putExtra("extra_teacher_id", "" + item.teacherid).putExtra("is_tacher_open_live", item.teacherislive>0)
								.start();
					}
				}
			}
		});
	}

	@Override
	public void setAdapter() {
		mAdapter = new HotManListAdapter(getActivity(), datas);
		((HotManListAdapter) mAdapter).setOrderTeacherOnClickLisener(orderTeacherOnClickLisener);
	}
	
	private OrderTeacherOnClickLisener orderTeacherOnClickLisener = new OrderTeacherOnClickLisener() {
		@Override
		public void onClick(String tid, final int followState) {
			showLoadingDialog("正在提交");
			// The request type is derived from the current follow state. On success the whole list
			// is reloaded from page 1 so rows show the new state, and the dialog is dismissed
			// after both success and failure.
			RequestFactory.Teacher.orderTeacher(tid, TeacherHelper.getPostOrderType(followState)).requestAsync(new RequestCallback() {
				@Override
				public void onRequestComplete(DataHull d) {
					if (d.isRequestSuccess()) {
						ToastFactory.toast(getActivity(), TeacherHelper.getPostOrderSuccessTag(followState), "success");
						loadList(true);
					} else {
						ErrorHandlerFactory.typeJsonHolder().handleError(d);
					}
					dismissLoadingDialog();
				}
			});
		}
	};

	public void showData() {
		if (null != mSwipeRefresh && null != datas && datas.size() == 0) {
			loadList(true);
		}
	}

	@Override
	public void loadList(final boolean refresh) {
		// A refresh restarts at page 1, while load-more keeps the page already advanced by the
		// last successful response.
		mPage = refresh ? 1 : mPage;
		RequestFactory.Teacher.getAudioTeacherList(PAGE_SIZE, mPage).requestAsync(new RequestCallback() {
			@Override
			public void onRequestComplete(DataHull d) {
				// After onDestroyView the injected views are null, so a response that arrives late
				// is dropped.
				if (null != mSwipeRefresh) {
					mSwipeRefresh.setLoading(false);
					if (d.isRequestSuccess()) {
						JsonHolder<ArrayList<HotTeacherModel>> json = (JsonHolder<ArrayList<HotTeacherModel>>) d.getParsedData();
						if (mPage == 1 && null != json.data && mLoadingBkg.getVisibility() == View.VISIBLE)
							mLoadingBkg.done();
						// Advanced only on success, so a failed load-more retries the same page.
						mPage++;
						if (refresh)
							datas.clear();
						boolean hasMore = (null != json.data && json.data.size() != 0);
						if (hasMore) {
							datas.addAll(json.data);
							// With PAGE_SIZE 10, a page of 9 or 10 rows keeps load-more enabled,
							// while 8 or fewer rows ends paging.
							hasMore = json.data.size() > PAGE_SIZE - 2;
						}
						mSwipeRefresh.setLoadMoreEnabled(hasMore);
						mAdapter.notifyDataSetChanged();
					} else {
						// A failed first page switches the loading view to its empty state.
						if (mPage == 1)
							mLoadingBkg.empty();
						mSwipeRefresh.setLoadMoreFailed();
					}
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}
}
