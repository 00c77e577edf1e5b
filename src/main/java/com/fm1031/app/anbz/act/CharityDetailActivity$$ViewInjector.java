package com.fm1031.app.anbz.act;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

public class CharityDetailActivity$$ViewInjector<T extends com.fm1031.app.anbz.act.CharityDetailActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the layout lacks this id, so every field here is non-null
		// after inject.
		view = (View) finder.findRequiredView(source, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
		{
			// castView throws if the view found is not a SwipeRefreshListLayout.
			target.mSwipeRefresh = (SwipeRefreshListLayout) finder.castView(view,
					R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
		}
		view = (View) finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
		{
			target.mListView = (ListView) finder.castView(view, R.id.lv_listview, "field 'mListView'");
		}
		view = (View) finder.findRequiredView(source, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
		{
			target.mLoadingBkg = (LoadingBkgView) finder.castView(view, R.id.lbv_list_loading_view,
					"field 'mLoadingBkg'");
		}
		view = (View) finder.findRequiredView(source, R.id.count_love_tv, "field 'countLoveTv'");
		{
			target.countLoveTv = (TextView) finder.castView(view, R.id.count_love_tv, "field 'countLoveTv'");
		}
		view = (View) finder.findRequiredView(source, R.id.count_reply_tv, "field 'countReplyTv'");
		{
			target.countReplyTv = (TextView) finder.castView(view, R.id.count_reply_tv,
					"field 'countReplyTv'");
		}
		view = (View) finder.findRequiredView(source, R.id.donate_btn, "field 'donateBtn'");
		{
			target.donateBtn = (Button) finder.castView(view, R.id.donate_btn, "field 'donateBtn'");
		}

	}

	/**
	 * Clears every bound field so the old views are no longer referenced from the activity.
	 */
	@Override
	public void reset(T target) {

		target.mSwipeRefresh = null;

		target.mListView = null;

		target.mLoadingBkg = null;

		target.countLoveTv = null;

		target.countReplyTv = null;

		target.donateBtn = null;

	}
}
