/*
 * Binds the activity's back button, pager and radio group by id, and clears them again. inject
 * finds each required view and casts it to its field type; reset sets the three fields to null.
 */
package com.fm1031.app.anbz.audio;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.NoScrollViewPager;
import com.ixsalix.app.R;

public class AudioOrderMainActivity$$ViewInjector<T extends AudioOrderMainActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'navLeftBtn'");
    target.navLeftBtn = finder.<IconFontTextView>castView(view, R.id.nav_left_btn, "field 'navLeftBtn'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.<NoScrollViewPager>castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.toggle, "field 'toggle'");
    target.toggle = finder.<RadioGroup>castView(view, R.id.toggle, "field 'toggle'");
  }

  @Override
  public void reset(T target) {
    target.navLeftBtn = null;
    target.mPager = null;
    target.toggle = null;
  }
}
