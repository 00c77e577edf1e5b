/*
 * Base for fragments that show a paged list with pull-to-refresh and load-more. Once the view is
 * created, it wires the loading view, the subclass's adapter and its listeners. It routes refresh
 * and retry to loadList(true) and load-more to loadList(false). Subclasses own the data and
 * advance mPage, and the class also keeps one shared loading dialog for blocking actions.
 */
package com.fm1031.app.anbz.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.InjectView;

import com.ixsalix.app.R;

import lx.af.dialog.LoadingDialog;
import lx.af.view.SwipeRefresh.ILoadMoreRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

public abstract class ZmFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		ILoadMoreRefreshLayout.OnLoadMoreListener {
	/**
	 * Page size that subclasses request, and also their threshold for deciding whether more pages
	 * remain.
	 */
	protected static final int PAGE_SIZE = 10;
	@InjectView(R.id.lv_listview)
	public ListView mListView;
	@InjectView(R.id.swllist_refresh_layout)
	public SwipeRefreshListLayout mSwipeRefresh;
	@InjectView(R.id.lbv_list_loading_view)
	public LoadingBkgView mLoadingBkg;
	protected int mPage = 1;
	protected BaseAdapter mAdapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initListView();
	}

	/**
	 * Order matters: setAdapter must assign mAdapter before it is attached to the list, and
	 * initListener runs last so listeners can use the adapter.
	 */
	private void initListView() {
		initLoadingBkgView();
		setAdapter();
		configListView();
		mListView.setAdapter(mAdapter);

		mSwipeRefresh.setLoadMorePreCount(1);
		mSwipeRefresh.setOnRefreshListener(this);
		mSwipeRefresh.setOnLoadMoreListener(this);
		mSwipeRefresh.setColorSchemeResources(R.color.telbefen_pcolor_one, R.color.telbefen_pcolor_two,
				R.color.telbefen_pcolor_three, R.color.telbefen_pcolor_foure);
		initListener();
	}
	
	/**
	 * Empty hook run before the adapter is attached, so a subclass can adjust the list first.
	 */
	public void configListView(){}

	public void initLoadingBkgView() {
		mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoadingBkg.loading();
				loadList(true);
			}
		});
		// The loading state shows at once, and the subclass's first response replaces it.
		mLoadingBkg.loading();
	}

	@Override
	public void onLoadMore() {
		loadList(false);
	}

	@Override
	public void onRefresh() {
		loadList(true);
	}

	public abstract void loadList(boolean refresh);

	public abstract void setAdapter();

	public abstract void initListener();

	private LoadingDialog mLoadingDialog;

	public void showLoadingDialog(String msg) {
		showLoadingDialog(msg, true);
	}

	public void showLoadingDialog(final String msg, boolean cancelable) {
		// While a dialog is showing only its message changes, and the cancelable flag is ignored.
		if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLoadingDialog.setMessage(msg);
				}
			});
		} else {
			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(getActivity(), msg);
				mLoadingDialog.setCancelable(cancelable);
				// A dialog cancelled with back is dropped too, so the next show gets its own
				// message and flag.
				mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						mLoadingDialog = null;
					}
				});
			}
			mLoadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			// Dropping the dialog means the next show builds a new one with the new message and
			// cancelable flag.
			mLoadingDialog = null;
		}
	}
}
