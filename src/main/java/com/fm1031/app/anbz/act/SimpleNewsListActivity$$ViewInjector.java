/*
 * Binds the three annotated view fields of SimpleNewsListActivity. inject looks up each required
 * view by id in source, casts it to the field's type and assigns it. reset sets the fields back to
 * null.
 */
package com.fm1031.app.anbz.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class SimpleNewsListActivity$$ViewInjector<T extends com.fm1031.app.anbz.act.SimpleNewsListActivity> implements ButterKnife.Injector<T>
{

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // The quoted field description is what the lookup reports if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
    target.mLoadingBkg = finder.castView(view, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
  }

  @Override public void reset(T target)
  {
    // Clearing the fields drops the activity's references to the old views.
    target.mSwipeRefresh = null;
    target.mListView = null;
    target.mLoadingBkg = null;
  }
}
