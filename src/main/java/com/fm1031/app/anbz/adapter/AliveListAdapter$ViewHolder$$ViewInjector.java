/*
 * Fills the eight annotated view fields of an AliveListAdapter row holder from its inflated row.
 * inject finds each required view by id under source, casts it to the field's declared type and
 * assigns it; reset sets every field back to null. The holder's constructor calls
 * ButterKnife.inject, which runs this, and only then attaches its click listener, so the fields
 * are already set.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class AliveListAdapter$ViewHolder$$ViewInjector<T extends com.fm1031.app.anbz.adapter.AliveListAdapter.ViewHolder> implements ButterKnife.Injector<T>
{

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // If an id is missing from the row layout, the lookup fails with an error naming the field in
    // this description, so no holder ends up half bound.
    view = finder.findRequiredView(source, R.id.sdv_teacher_avatar, "field 'sdvTeacherAvatar'");
    // castView converts the found view to the field's type, here SimpleDraweeView. A view of
    // another type causes an error that names the field.
    target.sdvTeacherAvatar = finder.castView(view, R.id.sdv_teacher_avatar, "field 'sdvTeacherAvatar'");
    view = finder.findRequiredView(source, R.id.teach_des_tv, "field 'teachDesTv'");
    target.teachDesTv = finder.castView(view, R.id.teach_des_tv, "field 'teachDesTv'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_view, "field 'tvTeacherView'");
    target.tvTeacherView = finder.castView(view, R.id.tv_teacher_view, "field 'tvTeacherView'");
    view = finder.findRequiredView(source, R.id.tv_income_week, "field 'tvIncomeWeek'");
    target.tvIncomeWeek = finder.castView(view, R.id.tv_income_week, "field 'tvIncomeWeek'");
    view = finder.findRequiredView(source, R.id.tv_income_month, "field 'tvIncomeMonth'");
    target.tvIncomeMonth = finder.castView(view, R.id.tv_income_month, "field 'tvIncomeMonth'");
    view = finder.findRequiredView(source, R.id.tv_live_play, "field 'ivLivePlay'");
    target.ivLivePlay = finder.castView(view, R.id.tv_live_play, "field 'ivLivePlay'");
    view = finder.findRequiredView(source, R.id.love_btn_tv, "field 'loveBtnTv'");
    target.loveBtnTv = finder.castView(view, R.id.love_btn_tv, "field 'loveBtnTv'");
  }

  /**
   * Nulling the fields releases the holder's references to the row's views.
   */
  @Override public void reset(T target)
  {
    target.sdvTeacherAvatar = null;
    target.teachDesTv = null;
    target.tvTeacherName = null;
    target.tvTeacherView = null;
    target.tvIncomeWeek = null;
    target.tvIncomeMonth = null;
    target.ivLivePlay = null;
    target.loveBtnTv = null;
  }
}
