/*
 * Binds the six views of a charity list row to the fields of CharityListAdapter.NewViewHolder and
 * releases them. It runs when the holder's constructor calls ButterKnife.inject on a freshly
 * inflated row, and reset clears the same six fields.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ixsalix.app.R;

public class CharityListAdapter$NewViewHolder$$ViewInjector<T extends CharityListAdapter.NewViewHolder> implements Injector<T> {
  /**
   * Any id missing from the row, or a view of the wrong type, stops injection with an exception
   * naming the field, so the layout must contain all six ids.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nli_thum_iv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.nli_thum_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.item_tag_tv, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.item_tag_tv, "field 'tagTv'");
    view = finder.findRequiredView(source, R.id.nli_title_tv, "field 'title'");
    target.title = finder.castView(view, R.id.nli_title_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.nli_des_tv, "field 'des'");
    target.des = finder.castView(view, R.id.nli_des_tv, "field 'des'");
    view = finder.findRequiredView(source, R.id.nli_time_tv, "field 'time'");
    target.time = finder.castView(view, R.id.nli_time_tv, "field 'time'");
    view = finder.findRequiredView(source, R.id.charity_count_tv, "field 'viewCountTv'");
    target.viewCountTv = finder.castView(view, R.id.charity_count_tv, "field 'viewCountTv'");
  }

  /**
   * Only the references are dropped; the views and their content are unchanged.
   */
  @Override public void reset(T target) {
    target.coverIv = null;
    target.tagTv = null;
    target.title = null;
    target.des = null;
    target.time = null;
    target.viewCountTv = null;
  }
}
