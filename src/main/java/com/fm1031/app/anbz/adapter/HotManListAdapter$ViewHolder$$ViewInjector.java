/*
 * Binds the six views of a hot-teacher list row to the matching fields of
 * HotManListAdapter.ViewHolder, and clears those fields again on reset. Each view is found by id
 * in the source and cast to the field's type. The quoted field name only labels the error raised
 * when a view is missing or has the wrong type.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsalix.app.R;

public class HotManListAdapter$ViewHolder$$ViewInjector<T extends HotManListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every id here must exist in the row
    // layout the holder is inflated from.
    view = finder.findRequiredView(source, R.id.sdv_teacher_avatar, "field 'sdvAvatar'");
    target.sdvAvatar = finder.castView(view, R.id.sdv_teacher_avatar, "field 'sdvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_online_time, "field 'tvOnlineTime'");
    target.tvOnlineTime = finder.castView(view, R.id.tv_online_time, "field 'tvOnlineTime'");
    view = finder.findRequiredView(source, R.id.tv_member_count, "field 'tvMemberCount'");
    target.tvMemberCount = finder.castView(view, R.id.tv_member_count, "field 'tvMemberCount'");
    view = finder.findRequiredView(source, R.id.tv_teacher_des, "field 'tvTeacherDes'");
    target.tvTeacherDes = finder.castView(view, R.id.tv_teacher_des, "field 'tvTeacherDes'");
    view = finder.findRequiredView(source, R.id.love_btn_tv, "field 'loveBtnTv'");
    target.loveBtnTv = finder.castView(view, R.id.love_btn_tv, "field 'loveBtnTv'");
  }

  @Override public void reset(T target) {
    target.sdvAvatar = null;
    target.tvTeacherName = null;
    target.tvOnlineTime = null;
    target.tvMemberCount = null;
    target.tvTeacherDes = null;
    target.loveBtnTv = null;
  }
}
