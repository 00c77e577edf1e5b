/*
 * Binds Tab1Activity's three injected views: inject looks up each id in the source and casts it
 * into the matching field, with findRequiredView failing when an id is absent, and reset sets the
 * same fields back to null.
 */
package com.fm1031.app.anbz;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public  class Tab1Activity$$ViewInjector<T extends Tab1Activity> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
    target.mLoadingBkg = finder.castView(view, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
  }

  /**
   * Drops the view references so the activity no longer holds them once it is unbound.
   */
  @Override public void reset(T target) {
    target.mSwipeRefresh = null;
    target.mListView = null;
    target.mLoadingBkg = null;
  }
}
