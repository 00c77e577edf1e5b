/*
 * Binds the back button and the type toggle of GoldNewsListActivity. inject finds each required
 * view by its id and casts it into its field, and reset sets both fields back to null.
 */
package com.fm1031.app.anbz.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class GoldNewsListActivity$$ViewInjector<T extends GoldNewsListActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'navLeftBtn'");
    target.navLeftBtn = finder.castView(view, R.id.nav_left_btn, "field 'navLeftBtn'");
    view = finder.findRequiredView(source, R.id.toggle, "field 'toggle'");
    target.toggle = finder.castView(view, R.id.toggle, "field 'toggle'");
  }

  @Override public void reset(T target) {
    target.navLeftBtn = null;
    target.toggle = null;
  }
}
