/*
 * Binds the three views that CharityListActivity marks with InjectView. inject looks up each
 * required view by its id in the source and casts it into the matching field. reset sets those
 * fields back to null so the activity stops holding the views.
 */
package com.fm1031.app.anbz.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class CharityListActivity$$ViewInjector<T extends CharityListActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name if this id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
    target.mLoadingBkg = finder.castView(view, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
  }

  @Override public void reset(T target) {
    target.mSwipeRefresh = null;
    target.mListView = null;
    target.mLoadingBkg = null;
  }
}
