/*
 * Fills the seven view fields of an OrderAudioListAdapter.ViewHolder from an audio row view by
 * resource id: an avatar image, a play icon and five text views. Reset sets all seven back to
 * null.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsalix.app.R;

public class OrderAudioListAdapter$ViewHolder$$ViewInjector<T extends OrderAudioListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Lookups are required, so a missing id or a view of another type fails here, naming the field
   * in the message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_teacher_avatar, "field 'sdvTeacherAvatar'");
    target.sdvTeacherAvatar = finder.castView(view, R.id.sdv_teacher_avatar, "field 'sdvTeacherAvatar'");
    view = finder.findRequiredView(source, R.id.iv_live_play, "field 'ivLivePlay'");
    target.ivLivePlay = finder.castView(view, R.id.iv_live_play, "field 'ivLivePlay'");
    // The field teachTitleTv is taken from the teach_des_tv id.
    view = finder.findRequiredView(source, R.id.teach_des_tv, "field 'teachTitleTv'");
    target.teachTitleTv = finder.castView(view, R.id.teach_des_tv, "field 'teachTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'teacherNameTv'");
    target.teacherNameTv = finder.castView(view, R.id.tv_teacher_name, "field 'teacherNameTv'");
    view = finder.findRequiredView(source, R.id.tv_teacher_view, "field 'teacherViewTv'");
    target.teacherViewTv = finder.castView(view, R.id.tv_teacher_view, "field 'teacherViewTv'");
    view = finder.findRequiredView(source, R.id.tv_income_week, "field 'tvIncomeWeek'");
    target.tvIncomeWeek = finder.castView(view, R.id.tv_income_week, "field 'tvIncomeWeek'");
    view = finder.findRequiredView(source, R.id.tv_income_month, "field 'tvIncomeMonth'");
    target.tvIncomeMonth = finder.castView(view, R.id.tv_income_month, "field 'tvIncomeMonth'");
  }

  /**
   * Reset drops every view reference, so the holder no longer keeps the row's views.
   */
  @Override public void reset(T target) {
    target.sdvTeacherAvatar = null;
    target.ivLivePlay = null;
    target.teachTitleTv = null;
    target.teacherNameTv = null;
    target.teacherViewTv = null;
    target.tvIncomeWeek = null;
    target.tvIncomeMonth = null;
  }
}
