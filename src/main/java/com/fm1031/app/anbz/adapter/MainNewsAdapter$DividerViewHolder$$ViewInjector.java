/*
 * Binds the show-more label of the home list divider row to DividerViewHolder.showMoreLiveTv by
 * id, failing if the layout lacks it, and nulls the field on reset.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class MainNewsAdapter$DividerViewHolder$$ViewInjector<T extends MainNewsAdapter.DividerViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_more_live_tv, "field 'showMoreLiveTv'");
    target.showMoreLiveTv = finder.castView(view, R.id.show_more_live_tv, "field 'showMoreLiveTv'");
  }

  @Override public void reset(T target) {
    target.showMoreLiveTv = null;
  }
}
