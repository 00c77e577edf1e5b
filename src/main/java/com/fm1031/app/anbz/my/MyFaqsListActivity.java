/*
 * Shows the user's question-and-answer history as a paged list with pull-to-refresh and load-more.
 * onCreate binds views, shows the loading background, sets the adapter and refresh listeners, then
 * calls initData. initData requests page 1 and initialises the shared VoiceManager. Each request
 * gets its own callback, which captures whether it was a refresh, merges the page into datas,
 * advances mPage and updates the loading background.
 */
package com.fm1031.app.anbz.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obrinex.lib_eco_im.voice.VoiceManager;
import com.fm1031.app.anbz.adapter.TeacherAliveQaHistoryListAdapter;
import com.fm1031.app.anbz.model.QaHistoryModel;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.view.SwipeRefresh.ILoadMoreRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

/**
 * 我的问答列表
 */
public class MyFaqsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ILoadMoreRefreshLayout.OnLoadMoreListener, ActionBar.Default.Callback {
	public static final String TAG = MyFaqsListActivity.class.getSimpleName();
	private TeacherAliveQaHistoryListAdapter mAdapter;
	private ArrayList<QaHistoryModel> datas = new ArrayList<>();
	/**
	 * This is the process-wide instance from getInstance, and it is initialised with this activity
	 * in initData.
	 */
	private VoiceManager voiceManager = VoiceManager.getInstance();

	@InjectView(R.id.lv_listview)
	ListView mListView;

	@InjectView(R.id.swllist_refresh_layout)
	SwipeRefreshListLayout mSwipeRefresh;

	@InjectView(R.id.lbv_list_loading_view)
	LoadingBkgView mLoadingBkg;

	private static final int PAGE_SIZE = 10;

	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nv_public_list);
		ButterKnife.inject(this);

		// 设置加载中背景图
		initLoadingBkgView();

		initListView();

		initListener();

		initData();
	}

	/**
	 * 设置加载中背景图
	 */
	private void initLoadingBkgView() {
		mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry goes through initData, so VoiceManager.init runs again with each retry.
				mLoadingBkg.loading();
				initData();
			}
		});
		mLoadingBkg.loading();
	}
	
	@Override
	public void onActionBarCreated(View actionBar, IconFontTextView left,
			TextView title, IconFontTextView right) {
		right.setVisibility(View.GONE);
		title.setText("我的问答");
	}

	private void initListener() {

	}

	private void initData() {
		loadList(true);
		// VoiceManager.init runs after the request is started, so it is called on every initData
		// call, including each retry.
		voiceManager.init(this);
	}

	private void initListView() {
		mAdapter = new TeacherAliveQaHistoryListAdapter(this, datas);

		mListView.setAdapter(mAdapter);

		mSwipeRefresh.setLoadMorePreCount(1);
		mSwipeRefresh.setOnRefreshListener(this);
		mSwipeRefresh.setOnLoadMoreListener(this);
		mSwipeRefresh.setColorSchemeResources(R.color.telbefen_pcolor_one,
				R.color.telbefen_pcolor_two, R.color.telbefen_pcolor_three,
				R.color.telbefen_pcolor_foure);
	}

	@Override
	public void onLoadMore() {
		loadList(false);
	}

	@Override
	public void onRefresh() {
		loadList(true);
	}
	

	private void loadList(boolean refresh) {
		// On load-more mPage is kept, because the previous success already advanced it.
		mPage = refresh ? 1 : mPage;
		RequestFactory.My.getMyQaList(PAGE_SIZE, mPage).requestAsync(new RequestCallback() {
			@Override
			public void onRequestComplete(DataHull dataHull) {
				boolean hasMore = true;

				mSwipeRefresh.setLoading(false);

				if (dataHull.isRequestSuccess()) {
					JsonHolder<ArrayList<QaHistoryModel>> json = (JsonHolder<ArrayList<QaHistoryModel>>) dataHull.getParsedData();

					// A null data field shows the empty state. A non-null but empty list still
					// counts as done.
					if (mPage == 1 && mLoadingBkg.getVisibility() == View.VISIBLE) {
						if (null != json.data) {
							mLoadingBkg.done();
						} else {
							mLoadingBkg.empty();
						}
					}

					mPage ++;

					// Uses the refresh flag captured for this request to choose between replacing
					// the list and appending to it.
					if (refresh) {
						datas.clear();
					}

					if ((null == json.data) || (0 == json.data.size())) {
						hasMore = false;
					} else {
						datas.addAll(json.data);
						// A page of 9 or 10 items keeps load-more on. A page of 8 or fewer, or an
						// empty or null page, turns it off.
						if (json.data.size() <= 8) hasMore = false;
					}


					mSwipeRefresh.setLoadMoreEnabled(hasMore);
					mAdapter.notifyDataSetChanged();
				} else {
					// mPage is left unchanged on failure, so the next attempt requests the same
					// page.
					if (mPage == 1) {
						mLoadingBkg.fail();
					}

					mSwipeRefresh.setLoadMoreFailed();

					// 错误处理
					ErrorHandlerFactory.typeJsonHolder().handleError(dataHull);

				}
			}
		});
	}
}
