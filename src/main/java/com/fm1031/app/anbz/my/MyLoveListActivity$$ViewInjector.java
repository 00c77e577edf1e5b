/*
 * Binds the three list views of MyLoveListActivity from the inflated layout into its fields by
 * resource id, and clears them again on reset.
 */
package com.fm1031.app.anbz.my;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

@SuppressWarnings("all")
public class MyLoveListActivity$$ViewInjector<T extends com.fm1031.app.anbz.my.MyLoveListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: findRequiredView fails with the quoted field name when the id is
   * missing, and castView converts the found view to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
    target.mLoadingBkg = finder.castView(view, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
  }

  /**
   * Nulls the bound fields; MyLoveListActivity's request callback checks mSwipeRefresh for null
   * before touching any view.
   */
  @Override public void reset(T target) {
    target.mSwipeRefresh = null;
    target.mListView = null;
    target.mLoadingBkg = null;
  }
}
