/*
 * Binds the seven views of a HotArticleListAdapter.ViewHolder from a hot-article row and unbinds
 * them again. It is reached from ButterKnife.inject in the holder's constructor.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsalix.app.R;

public class HotArticleListAdapter$ViewHolder$$ViewInjector<T extends HotArticleListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup throws, naming the quoted field, when the id is absent from the row or the view is
   * not of the field's type. Assignments made before the failure stay in place.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_teacher_avatar, "field 'teacherSdv'");
    target.teacherSdv = finder.castView(view, R.id.sdv_teacher_avatar, "field 'teacherSdv'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_pub_time, "field 'tvPubTime'");
    target.tvPubTime = finder.castView(view, R.id.tv_pub_time, "field 'tvPubTime'");
    view = finder.findRequiredView(source, R.id.love_btn_tv, "field 'loveBtnTv'");
    target.loveBtnTv = finder.castView(view, R.id.love_btn_tv, "field 'loveBtnTv'");
    view = finder.findRequiredView(source, R.id.tv_teacher_title, "field 'tvTeacherTitle'");
    target.tvTeacherTitle = finder.castView(view, R.id.tv_teacher_title, "field 'tvTeacherTitle'");
    view = finder.findRequiredView(source, R.id.tv_teacher_des, "field 'tvTeacherDes'");
    target.tvTeacherDes = finder.castView(view, R.id.tv_teacher_des, "field 'tvTeacherDes'");
    view = finder.findRequiredView(source, R.id.love_count_tv, "field 'loveCountTv'");
    target.loveCountTv = finder.castView(view, R.id.love_count_tv, "field 'loveCountTv'");
  }

  /**
   * Nulls the same seven fields. The holder's setData and listener assume these fields are set, so
   * reset belongs after the row is no longer in use.
   */
  @Override public void reset(T target) {
    target.teacherSdv = null;
    target.tvTeacherName = null;
    target.tvPubTime = null;
    target.loveBtnTv = null;
    target.tvTeacherTitle = null;
    target.tvTeacherDes = null;
    target.loveCountTv = null;
  }
}
