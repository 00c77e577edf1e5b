/*
 * Binds the cover image and name label of a HomeModelAdapter.ViewHolder from a row view.
 * findRequiredView and castView throw if either id is missing or of the wrong type, and reset
 * clears both fields.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class HomeModelAdapter$ViewHolder$$ViewInjector<T extends HomeModelAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_cover_iv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.action_cover_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.action_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.action_name_tv, "field 'nameTv'");
  }

  @Override public void reset(T target) {
    target.coverIv = null;
    target.nameTv = null;
  }
}
