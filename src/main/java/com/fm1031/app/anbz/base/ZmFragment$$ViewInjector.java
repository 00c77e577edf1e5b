/*
 * Binds ZmFragment's list, swipe-refresh layout and loading view from the inflated layout by id,
 * and clears them on reset. findRequiredView fails when an id is missing, so every ZmFragment
 * layout must contain all three views. Because reset nulls the fields, subclasses can tell that
 * their view has been destroyed.
 */
package com.fm1031.app.anbz.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class ZmFragment$$ViewInjector<T extends ZmFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
    target.mLoadingBkg = finder.castView(view, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mSwipeRefresh = null;
    target.mLoadingBkg = null;
  }
}
