/*
 * Fills the five view fields that Tab3Activity marks with @InjectView. For each field, the finder
 * looks up a required view by its resource id in the source, casts it to the field's type and
 * assigns it to the target. reset nulls the same five fields so the target stops holding the
 * views.
 */
package com.fm1031.app.anbz;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.fm1031.app.widget.DropDownMenu;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;
import com.viewpagerindicator.TabPageIndicator;

public class Tab3Activity$$ViewInjector<T extends Tab3Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what the finder puts in its error if the id is not found in
    // the source.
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

  /**
   * Clears exactly the fields that inject set, in the same order.
   */
  @Override public void reset(T target) {
    target.indicator = null;
    target.mPager = null;
    target.dropDownMenu = null;
    target.navRightBtn = null;
    target.toggle = null;
  }
}
