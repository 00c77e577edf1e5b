/*
 * Binds six views of HotManMainActivity by resource id in inject and sets the same six fields back
 * to null in reset. Each lookup uses findRequiredView, which fails when the id is missing, and the
 * quoted field name is used in that failure's message.
 */
package com.fm1031.app.anbz.hotman;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class HotManMainActivity$$ViewInjector<T extends com.fm1031.app.anbz.hotman.HotManMainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each field follows the same two steps: find the view in the source, then cast it to the
    // field's type.
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'navLeftBtn'");
    target.navLeftBtn = finder.castView(view, R.id.nav_left_btn, "field 'navLeftBtn'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.ddm_tab2, "field 'dropDownMenu'");
    target.dropDownMenu = finder.castView(view, R.id.ddm_tab2, "field 'dropDownMenu'");
    view = finder.findRequiredView(source, R.id.nav_right_btn, "field 'navRightBtn'");
    target.navRightBtn = finder.castView(view, R.id.nav_right_btn, "field 'navRightBtn'");
    view = finder.findRequiredView(source, R.id.toggle, "field 'toggle'");
    target.toggle = finder.castView(view, R.id.toggle, "field 'toggle'");
  }

  @Override public void reset(T target) {
    // Run on teardown so the activity stops holding views from its layout.
    target.navLeftBtn = null;
    target.indicator = null;
    target.mPager = null;
    target.dropDownMenu = null;
    target.navRightBtn = null;
    target.toggle = null;
  }
}
