/*
 * Binds the five views of a news row to the fields of GoldNewAdapter.ViewHolder and clears them
 * again. ButterKnife.inject, called from the holder's constructor, runs inject on each newly
 * inflated row.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ixsalix.app.R;

public class GoldNewAdapter$ViewHolder$$ViewInjector<T extends GoldNewAdapter.ViewHolder> implements Injector<T> {
  /**
   * The ids match the nv_item_focus_info layout that GoldNewAdapter inflates; a missing id or a
   * wrong view type throws an exception naming the field.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nli_thum_iv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.nli_thum_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.item_tag_tv, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.item_tag_tv, "field 'tagTv'");
    view = finder.findRequiredView(source, R.id.nli_title_tv, "field 'title'");
    target.title = finder.castView(view, R.id.nli_title_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.nli_time_tv, "field 'time'");
    target.time = finder.castView(view, R.id.nli_time_tv, "field 'time'");
    view = finder.findRequiredView(source, R.id.view_count_tv, "field 'viewCountTv'");
    target.viewCountTv = finder.castView(view, R.id.view_count_tv, "field 'viewCountTv'");
  }

  /**
   * Drops the same five references that inject set.
   */
  @Override public void reset(T target) {
    target.coverIv = null;
    target.tagTv = null;
    target.title = null;
    target.time = null;
    target.viewCountTv = null;
  }
}
