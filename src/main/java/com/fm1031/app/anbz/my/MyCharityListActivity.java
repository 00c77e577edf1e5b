/*
 * Shows the signed-in user's charity entries as a paged list with pull-to-refresh and load-more.
 * onCreate binds views, shows the loading background, wires the adapter and refresh layout, then
 * requests page 1. onRefresh, onLoadMore and the retry button all go through loadList. loadList
 * uses one shared callback, which rebuilds or extends datas, advances mPage, switches load-more on
 * or off and updates the loading background. Tapping a row opens CharityDetailActivity with that
 * entry's id.
 */
package com.fm1031.app.anbz.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.anbz.act.CharityDetailActivity;
import com.fm1031.app.anbz.adapter.CharityListAdapter;
import com.fm1031.app.anbz.model.CharityListModel;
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
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ScreenUtils;
import lx.af.view.SwipeRefresh.ILoadMoreRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

/**
 * 公益列表
 */
public class MyCharityListActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, ILoadMoreRefreshLayout.OnLoadMoreListener, ActionBar.Default.Callback {

	public static final String TAG = MyOderAudioListActivity.class.getSimpleName();
	private CharityListAdapter mAdapter;

	/**
	 * The adapter is built on this same list, so clearing or adding to it and then calling
	 * notifyDataSetChanged is what updates the rows.
	 */
	private ArrayList<CharityListModel> datas = new ArrayList<>();

	@InjectView(R.id.lv_listview)
	ListView mListView;

	@InjectView(R.id.swllist_refresh_layout)
	SwipeRefreshListLayout mSwipeRefresh;

	@InjectView(R.id.lbv_list_loading_view)
	LoadingBkgView mLoadingBkg;

	private static final int PAGE_SIZE = 10;

	/**
	 * Holds the next page to request, counting from 1. It is reset to 1 on refresh and raised only
	 * after a successful response.
	 */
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
		// Retry shows the loading state again and reloads from page 1.
		mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		title.setText("我的公益");
	}

	private void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The list position counts header views, so they are subtracted to index into
				// datas.
				int i = position - mListView.getHeaderViewsCount();
				CharityListModel focusInfo = datas.get(i);
				if (null != focusInfo) {
					SimpleActivityLauncher.of(MyCharityListActivity.this, CharityDetailActivity.class)
							.putExtra(CharityDetailActivity.EXTRA_CHARITY_ID, focusInfo.id).start();
				}
			}
		});
	}

	private void initData() {
		loadList(true);
	}

	private void initListView() {
		mAdapter = new CharityListAdapter(this, datas);

		mListView.setDivider(getResources().getDrawable(R.drawable.transparent));
		mListView.setDividerHeight(ScreenUtils.dip2px(1));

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
		// On load-more mPage is kept, because the previous success already advanced it to the next
		// page.
		mPage = refresh ? 1 : mPage;
		RequestFactory.My.getMyCharityList(PAGE_SIZE, mPage).requestAsync(requestCallback);
	}

	/**
	 * One callback serves both refresh and load-more, so it relies on mPage rather than a refresh
	 * flag to tell them apart.
	 */
	private RequestCallback requestCallback = new RequestCallback() {
		@Override
		public void onRequestComplete(DataHull dataHull) {
			boolean hasMore = true;

			mSwipeRefresh.setLoading(false);

			if (dataHull.isRequestSuccess()) {
				JsonHolder<ArrayList<CharityListModel>> json = (JsonHolder<ArrayList<CharityListModel>>) dataHull.getParsedData();

				// The loading background is dismissed only on a first-page answer that has data
				// and only while it is still showing.
				if (mPage == 1 && null != json.data && mLoadingBkg.getVisibility() == View.VISIBLE) {
					mLoadingBkg.done();
				}

				// A first-page answer replaces the list instead of appending to it.
				if (mPage == 1) {
					datas.clear();
				}
				// For example, after page 1 succeeds mPage becomes 2, so the next onLoadMore
				// requests page 2.
				mPage++;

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
				// mPage is not advanced on failure, so retrying or loading more asks for the same
				// page again.
				if (mPage == 1) {
					mLoadingBkg.fail();
				}

				mSwipeRefresh.setLoadMoreFailed();

				// 错误处理
				ErrorHandlerFactory.typeJsonHolder().handleError(dataHull);
			}
		}
	};

}
