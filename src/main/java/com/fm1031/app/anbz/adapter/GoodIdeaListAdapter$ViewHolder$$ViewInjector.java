/*
 * Connects a GoodIdeaListAdapter.ViewHolder to the twelve views of one idea row and later detaches
 * it, following ButterKnife's Injector contract. ButterKnife.inject in the holder's constructor
 * reaches inject, which finds each id under the row view and assigns it to the matching holder
 * field. reset nulls the same fields.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsalix.app.R;

public class GoodIdeaListAdapter$ViewHolder$$ViewInjector<T extends GoodIdeaListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up with findRequiredView, which throws an exception naming the quoted field
   * when the layout lacks that id. castView then converts the view to the field's declared type
   * and fails the same way on a mismatch. A failure part-way leaves the earlier fields assigned
   * and the later ones null. The local view only carries each result between the two calls.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.idea_type_tv, "field 'ideaTypeTv'");
    target.ideaTypeTv = finder.castView(view, R.id.idea_type_tv, "field 'ideaTypeTv'");
    view = finder.findRequiredView(source, R.id.idea_buy_count_tv, "field 'ideaBuyCountTv'");
    target.ideaBuyCountTv = finder.castView(view, R.id.idea_buy_count_tv, "field 'ideaBuyCountTv'");
    view = finder.findRequiredView(source, R.id.idea_buy_time_tv, "field 'ideaBuyTimeTv'");
    target.ideaBuyTimeTv = finder.castView(view, R.id.idea_buy_time_tv, "field 'ideaBuyTimeTv'");
    view = finder.findRequiredView(source, R.id.teacher_sdv, "field 'teacherSdv'");
    target.teacherSdv = finder.castView(view, R.id.teacher_sdv, "field 'teacherSdv'");
    view = finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacherNameTv'");
    target.teacherNameTv = finder.castView(view, R.id.teacher_name_tv, "field 'teacherNameTv'");
    view = finder.findRequiredView(source, R.id.suc_rate_tv, "field 'sucRateTv'");
    target.sucRateTv = finder.castView(view, R.id.suc_rate_tv, "field 'sucRateTv'");
    view = finder.findRequiredView(source, R.id.suc_tag_tv, "field 'sucTagTv'");
    target.sucTagTv = finder.castView(view, R.id.suc_tag_tv, "field 'sucTagTv'");
    view = finder.findRequiredView(source, R.id.deadline_tv, "field 'deadlineTv'");
    target.deadlineTv = finder.castView(view, R.id.deadline_tv, "field 'deadlineTv'");
    view = finder.findRequiredView(source, R.id.idea_price_tv, "field 'ideaPriceTv'");
    target.ideaPriceTv = finder.castView(view, R.id.idea_price_tv, "field 'ideaPriceTv'");
    view = finder.findRequiredView(source, R.id.income_rate_tv, "field 'incomeRateTv'");
    target.incomeRateTv = finder.castView(view, R.id.income_rate_tv, "field 'incomeRateTv'");
    view = finder.findRequiredView(source, R.id.income_tag_tv, "field 'incomeTagTv'");
    target.incomeTagTv = finder.castView(view, R.id.income_tag_tv, "field 'incomeTagTv'");
    view = finder.findRequiredView(source, R.id.idea_buy_btn, "field 'ideaBuyBtn'");
    target.ideaBuyBtn = finder.castView(view, R.id.idea_buy_btn, "field 'ideaBuyBtn'");
  }

  /**
   * Clears all twelve references set by inject. After this the holder's setData and click listener
   * would hit null views, so reset belongs only after the row is no longer bound.
   */
  @Override public void reset(T target) {
    target.ideaTypeTv = null;
    target.ideaBuyCountTv = null;
    target.ideaBuyTimeTv = null;
    target.teacherSdv = null;
    target.teacherNameTv = null;
    target.sucRateTv = null;
    target.sucTagTv = null;
    target.deadlineTv = null;
    target.ideaPriceTv = null;
    target.incomeRateTv = null;
    target.incomeTagTv = null;
    target.ideaBuyBtn = null;
  }
}
