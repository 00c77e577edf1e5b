/*
 * Binds the seven views of a teacher row in the home list to TeacherViewHolder by id, casting each
 * to its field type, and reset nulls all seven fields. Right after this runs, the holder's
 * constructor reads sdvAvatar and loveBtnTv to attach its click listener, so both must be bound
 * here.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsalix.app.R;

public class MainNewsAdapter$TeacherViewHolder$$ViewInjector<T extends MainNewsAdapter.TeacherViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_teacher_avatar, "field 'sdvAvatar'");
    target.sdvAvatar = finder.castView(view, R.id.sdv_teacher_avatar, "field 'sdvAvatar'");
    // Each find-and-cast pair stands alone, so the lookup order does not change the result. Any
    // missing id aborts the whole bind with the field name in the message.
    view = finder.findRequiredView(source, R.id.teach_des_tv, "field 'tvTeachDes'");
    target.tvTeachDes = finder.castView(view, R.id.teach_des_tv, "field 'tvTeachDes'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_view, "field 'tvTeacherView'");
    target.tvTeacherView = finder.castView(view, R.id.tv_teacher_view, "field 'tvTeacherView'");
    view = finder.findRequiredView(source, R.id.tv_income_week, "field 'tvIncomeWeek'");
    target.tvIncomeWeek = finder.castView(view, R.id.tv_income_week, "field 'tvIncomeWeek'");
    view = finder.findRequiredView(source, R.id.tv_income_month, "field 'tvIncomeMonth'");
    target.tvIncomeMonth = finder.castView(view, R.id.tv_income_month, "field 'tvIncomeMonth'");
    view = finder.findRequiredView(source, R.id.love_btn_tv, "field 'loveBtnTv'");
    target.loveBtnTv = finder.castView(view, R.id.love_btn_tv, "field 'loveBtnTv'");
  }

  /**
   * After reset the holder fields are null, so the holder must not be given data again until
   * inject runs once more.
   */
  @Override public void reset(T target) {
    target.sdvAvatar = null;
    target.tvTeachDes = null;
    target.tvTeacherName = null;
    target.tvTeacherView = null;
    target.tvIncomeWeek = null;
    target.tvIncomeMonth = null;
    target.loveBtnTv = null;
  }
}
