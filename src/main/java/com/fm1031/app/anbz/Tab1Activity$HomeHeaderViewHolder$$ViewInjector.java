/*
 * Binds the five views of Tab1Activity's home header holder: inject finds each id inside the
 * source view given to ButterKnife.inject, fails if one is missing, and casts it into the holder's
 * field, while reset sets all five back to null.
 */
package com.fm1031.app.anbz;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public  class Tab1Activity$HomeHeaderViewHolder$$ViewInjector<T extends Tab1Activity.HomeHeaderViewHolder> implements ButterKnife.Injector<T>{

  /**
   * source is the inflated header view, so the ids are looked up in that layout rather than in the
   * activity's content view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adv_vp, "field 'advVP'");
    target.advVP = finder.castView(view, R.id.adv_vp, "field 'advVP'");
    view = finder.findRequiredView(source, R.id.pic_indicator_v, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.pic_indicator_v, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.scroll_top_v, "field 'scrollTopV'");
    target.scrollTopV = finder.castView(view, R.id.scroll_top_v, "field 'scrollTopV'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.head_v, "field 'headView'");
    target.headView = finder.castView(view, R.id.head_v, "field 'headView'");
  }

  @Override public void reset(T target) {
    target.advVP = null;
    target.indicator = null;
    target.scrollTopV = null;
    target.gridView = null;
    target.headView = null;
  }
}
