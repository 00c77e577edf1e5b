/*
 * Shows the logged-in user's purchased tips as a paged list with pull-to-refresh and load-more.
 * onCreate checks login, reads the push flag, binds views and requests page 1. Refresh, load-more
 * and retry all go through loadList. Its per-request callback merges the page into datas, advances
 * mPage and sets the empty, done or failed background. The action-bar back button and the back key
 * both leave through exitCurActivity, which opens MainActivity first when the screen was started
 * from a push.
 */
package com.fm1031.app.anbz.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.anbz.MainActivity;
import com.fm1031.app.anbz.adapter.BuyIdeaListAdapter;
import com.fm1031.app.anbz.model.IdeaModel;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ScreenUtils;
import lx.af.view.SwipeRefresh.ILoadMoreRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

public class MyIdeaListActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener,
		ILoadMoreRefreshLayout.OnLoadMoreListener, ActionBar.Default.Callback {
	/**
	 * Intent extra. When it is true, leaving this screen starts MainActivity before finishing.
	 */
	public static final String EXTRA_IS_FROM_PUSH = "is_from_push";

	public static final String TAG = MyIdeaListActivity.class.getSimpleName();
	private BuyIdeaListAdapter mAdapter;

	private ArrayList<IdeaModel> datas = new ArrayList<>();

	@InjectView(R.id.lv_listview)
	ListView mListView;

	@InjectView(R.id.swllist_refresh_layout)
	SwipeRefreshListLayout mSwipeRefresh;

	@InjectView(R.id.lbv_list_loading_view)
	LoadingBkgView mLoadingBkg;

	private static final int PAGE_SIZE = 10;

	private int mPage = 1;

	/**
	 * Read once in onCreate and used only by exitCurActivity.
	 */
	private boolean isFromPush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// finish() only asks for the activity to close, so the rest of onCreate still runs after
		// it.
		if (!AccountManager.getInstance().checkLoginWithUi(this)) {
			ToastFactory.toast(this, "你还没有登陆", "info");
			finish();
		}

		isFromPush = getIntent().getBooleanExtra(EXTRA_IS_FROM_PUSH, false);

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
		title.setText("我的锦囊");
		// The left button leaves through exitCurActivity, so the push flag is honoured here too.
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitCurActivity();
			}
		});
	}

	private void initListener() {

	}

	private void initData() {
		loadList(true);
	}

	private void initListView() {
		mAdapter = new BuyIdeaListAdapter(this, datas);

		// 添加空白头部
		mListView.setHeaderDividersEnabled(true);
		// Adds a blank header view. With header dividers on, the 8dp transparent divider then puts
		// a gap above the first item, and the header takes list position 0.
		mListView.addHeaderView(new View(this));

		// 设置 dividers
		mListView.setDivider(getResources().getDrawable(R.drawable.transparent));
		mListView.setDividerHeight(ScreenUtils.dip2px(8));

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

	/**
	 * 请求列表
	 */
	private void loadList(boolean refresh) {
		// On load-more mPage is kept, because the previous success already advanced it to the next
		// page.
		mPage = refresh ? 1 : mPage;
		RequestFactory.My.getMyIdea(PAGE_SIZE, mPage).requestAsync(
				new RequestCallback() {

					@Override
					public void onRequestComplete(DataHull dataHull) {
						boolean hasMore = true;

						// 页面可能已经关闭，视图已被重置
						if (mSwipeRefresh != null) {
							mSwipeRefresh.setLoading(false);

							if (dataHull.isRequestSuccess()) {
								JsonHolder<ArrayList<IdeaModel>> json = (JsonHolder<ArrayList<IdeaModel>>) dataHull
										.getParsedData();

								// On the first page, a null or empty list shows the empty state.
								// Only a non-empty list dismisses the background as done.
								if ((mPage == 1)
										&& mLoadingBkg.getVisibility() == View.VISIBLE) {
									if (null != json.data
											&& json.data.size() > 0) {
										mLoadingBkg.done();
									} else {
										mLoadingBkg.empty();
									}
								}

								mPage++;
								// Uses the refresh flag captured for this request to choose
								// between replacing the list and appending to it.
								if (refresh) {
									datas.clear();
								}

								if ((null == json.data)
										|| (0 == json.data.size())) {
									hasMore = false;
								} else {
									datas.addAll(json.data);
									// A page of 9 or 10 items keeps load-more on. A page of 8 or
									// fewer turns it off.
									if (json.data.size() <= 8)
										hasMore = false;
								}

								mSwipeRefresh.setLoadMoreEnabled(hasMore);
								mAdapter.notifyDataSetChanged();

							} else {
								// Failure leaves mPage unchanged, so a retry requests the same
								// page.
								if (mPage == 1) {
									mLoadingBkg.fail();
								}

								mSwipeRefresh.setLoadMoreFailed();
							}
						}
					}
				});
	}

	/**
	 * Starting MainActivity before finish means a user who arrived from a push lands on the main
	 * screen instead of leaving the app.
	 */
	public void exitCurActivity() {
		if (isFromPush)
			startActivity(new Intent(this, MainActivity.class));

		finish();
	}

	/** 返回键监听 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key takes the same exit path as the action-bar button, then still passes the
		// event to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitCurActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
