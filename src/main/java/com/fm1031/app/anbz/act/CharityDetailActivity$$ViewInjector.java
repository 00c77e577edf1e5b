/*
 * Binds the six views that CharityDetailActivity marks with @InjectView. inject finds each
 * required id in the source through the ButterKnife finder, casts the view to the field's type and
 * stores it on the target; reset sets those six fields back to null.
 */
package com.fm1031.app.anbz.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class CharityDetailActivity$$ViewInjector<T extends com.fm1031.app.anbz.act.CharityDetailActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id makes findRequiredView fail, reporting the quoted field name, instead of
		// leaving the field null.
		view = finder.findRequiredView(source, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
		{
			target.mSwipeRefresh = finder.castView(view,
					R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
		}
		view = finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
		{
			target.mListView = finder.castView(view, R.id.lv_listview, "field 'mListView'");
		}
		view = finder.findRequiredView(source, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
		{
			target.mLoadingBkg = finder.castView(view, R.id.lbv_list_loading_view,
					"field 'mLoadingBkg'");
		}
		view = finder.findRequiredView(source, R.id.count_love_tv, "field 'countLoveTv'");
		{
			target.countLoveTv = finder.castView(view, R.id.count_love_tv, "field 'countLoveTv'");
		}
		view = finder.findRequiredView(source, R.id.count_reply_tv, "field 'countReplyTv'");
		{
			target.countReplyTv = finder.castView(view, R.id.count_reply_tv,
					"field 'countReplyTv'");
		}
		view = finder.findRequiredView(source, R.id.donate_btn, "field 'donateBtn'");
		{
			target.donateBtn = finder.castView(view, R.id.donate_btn, "field 'donateBtn'");
		}

	}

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
