/*
 * Binds the row holder's seven view fields from an inflated row and clears them again. inject
 * finds each view by id through the ButterKnife Finder and casts it to the field's type, in the
 * same order as the fields are declared; reset sets those same seven fields to null. The holder's
 * constructor reaches this class through ButterKnife.inject, which looks up the injector named
 * after the target class.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsalix.app.R;

public class TeacherWarListAdapter$ViewHolder$$ViewInjector<T extends TeacherWarListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the row layout; the text names the field so the
    // error points at it.
    view = finder.findRequiredView(source, R.id.cover_sdv, "field 'coverSdv'");
    // castView reports a view with this id that is not of the field's type, using the same field
    // text.
    target.coverSdv = finder.<SimpleDraweeView>castView(view, R.id.cover_sdv, "field 'coverSdv'");
    view = finder.findRequiredView(source, R.id.teach_des_tv, "field 'teachDesTv'");
    target.teachDesTv = finder.<TextView>castView(view, R.id.teach_des_tv, "field 'teachDesTv'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'teacherNameTv'");
    target.teacherNameTv = finder.<TextView>castView(view, R.id.tv_teacher_name, "field 'teacherNameTv'");
    view = finder.findRequiredView(source, R.id.tv_teacher_view, "field 'teacherViewTv'");
    target.teacherViewTv = finder.<TextView>castView(view, R.id.tv_teacher_view, "field 'teacherViewTv'");
    view = finder.findRequiredView(source, R.id.tv_income_week, "field 'incomeWeekTv'");
    target.incomeWeekTv = finder.<TextView>castView(view, R.id.tv_income_week, "field 'incomeWeekTv'");
    view = finder.findRequiredView(source, R.id.tv_income_month, "field 'incomeMonthTv'");
    target.incomeMonthTv = finder.<TextView>castView(view, R.id.tv_income_month, "field 'incomeMonthTv'");
    view = finder.findRequiredView(source, R.id.scu_rate_tv, "field 'scuRateTv'");
    target.scuRateTv = finder.<TextView>castView(view, R.id.scu_rate_tv, "field 'scuRateTv'");
  }

  @Override
  public void reset(T target) {
    target.coverSdv = null;
    target.teachDesTv = null;
    target.teacherNameTv = null;
    target.teacherViewTv = null;
    target.incomeWeekTv = null;
    target.incomeMonthTv = null;
    target.scuRateTv = null;
  }
}
