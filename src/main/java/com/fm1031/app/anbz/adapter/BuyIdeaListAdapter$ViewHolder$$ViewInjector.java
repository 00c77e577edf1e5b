/*
 * Binds the eight views of one idea-list row to the fields of a BuyIdeaListAdapter.ViewHolder and
 * clears them again. ButterKnife.inject in the holder's constructor finds this class by its name
 * and calls inject with the inflated row. reset is the reverse step and has to cover the same
 * fields.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ixsalix.app.R;

public class BuyIdeaListAdapter$ViewHolder$$ViewInjector<T extends BuyIdeaListAdapter.ViewHolder> implements Injector<T> {
  /**
   * Each field takes two calls. findRequiredView looks the id up under source and throws, quoting
   * the field description, if it is absent. castView then converts the View to the field's
   * declared type and fails with the same description on a mismatch.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.idea_type_tv, "field 'ideaTypeTv'");
    target.ideaTypeTv = finder.castView(view, R.id.idea_type_tv, "field 'ideaTypeTv'");
    view = finder.findRequiredView(source, R.id.idea_buy_count_tv, "field 'ideaBuyCountTv'");
    target.ideaBuyCountTv = finder.castView(view, R.id.idea_buy_count_tv, "field 'ideaBuyCountTv'");
    view = finder.findRequiredView(source, R.id.teacher_sdv, "field 'teacherSdv'");
    target.teacherSdv = finder.castView(view, R.id.teacher_sdv, "field 'teacherSdv'");
    view = finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacherNameTv'");
    target.teacherNameTv = finder.castView(view, R.id.teacher_name_tv, "field 'teacherNameTv'");
    view = finder.findRequiredView(source, R.id.history_suc_rate_tv, "field 'historySucRateTv'");
    target.historySucRateTv = finder.castView(view, R.id.history_suc_rate_tv, "field 'historySucRateTv'");
    view = finder.findRequiredView(source, R.id.income_time_tv, "field 'incomeTimeTv'");
    target.incomeTimeTv = finder.castView(view, R.id.income_time_tv, "field 'incomeTimeTv'");
    view = finder.findRequiredView(source, R.id.idea_view_btn, "field 'ideaViewBtn'");
    target.ideaViewBtn = finder.castView(view, R.id.idea_view_btn, "field 'ideaViewBtn'");
    view = finder.findRequiredView(source, R.id.buy_idea_des, "field 'buyIdeaDes'");
    target.buyIdeaDes = finder.castView(view, R.id.buy_idea_des, "field 'buyIdeaDes'");
  }

  /**
   * Sets every field that inject filled back to null, so the holder stops referencing the row's
   * views; the views themselves are not touched.
   */
  @Override public void reset(T target) {
    target.ideaTypeTv = null;
    target.ideaBuyCountTv = null;
    target.teacherSdv = null;
    target.teacherNameTv = null;
    target.historySucRateTv = null;
    target.incomeTimeTv = null;
    target.ideaViewBtn = null;
    target.buyIdeaDes = null;
  }
}
