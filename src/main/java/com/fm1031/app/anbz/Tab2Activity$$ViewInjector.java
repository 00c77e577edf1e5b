/*
 * Binds Tab2Activity's page indicator, ViewPager and drop-down menu by id, casting each found view
 * into its field and failing on a missing id; reset nulls all three so the activity drops the
 * references.
 */
package com.fm1031.app.anbz;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public  class Tab2Activity$$ViewInjector<T extends Tab2Activity> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.ddm_tab2, "field 'dropDownMenu'");
    target.dropDownMenu = finder.castView(view, R.id.ddm_tab2, "field 'dropDownMenu'");
  }

  /**
   * After this runs, the three fields must not be used until inject binds them again.
   */
  @Override public void reset(T target) {
    target.indicator = null;
    target.mPager = null;
    target.dropDownMenu = null;
  }
}
