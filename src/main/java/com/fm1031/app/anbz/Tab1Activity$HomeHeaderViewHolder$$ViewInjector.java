package com.fm1031.app.anbz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fm1031.app.util.MyGridView;
import com.fm1031.app.widget.HackSwipe.NestedViewPager;
import com.ixsalix.app.R;
import com.viewpagerindicator.CirclePageIndicator;

public  class Tab1Activity$HomeHeaderViewHolder$$ViewInjector<T extends Tab1Activity.HomeHeaderViewHolder> implements ButterKnife.Injector<T>{

  /**
   * Run with the inflated nv_head_of_tab1 header as source, so the ids resolve inside the header,
   * not the activity layout. A missing id throws, naming the field. The order of lookups does not
   * matter.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adv_vp, "field 'advVP'");
    target.advVP = (NestedViewPager) finder.castView(view, R.id.adv_vp, "field 'advVP'");
    view = finder.findRequiredView(source, R.id.pic_indicator_v, "field 'indicator'");
    target.indicator = (CirclePageIndicator) finder.castView(view, R.id.pic_indicator_v, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.scroll_top_v, "field 'scrollTopV'");
    target.scrollTopV = (FrameLayout) finder.castView(view, R.id.scroll_top_v, "field 'scrollTopV'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = (MyGridView) finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.head_v, "field 'headView'");
    target.headView = (LinearLayout) finder.castView(view, R.id.head_v, "field 'headView'");
  }

  /**
   * Nulls every header view so the holder no longer references the header.
   */
  @Override public void reset(T target) {
    target.advVP = null;
    target.indicator = null;
    target.scrollTopV = null;
    target.gridView = null;
    target.headView = null;
  }
}
