/*
 * Binds the avatar, name, time and content views of a reply row to
 * CharityReplyListAdapter.ViewHolder and clears them in reset. It is reached through
 * ButterKnife.inject in the holder's constructor.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ixsalix.app.R;

public class CharityReplyListAdapter$ViewHolder$$ViewInjector<T extends CharityReplyListAdapter.ViewHolder> implements Injector<T> {
  /**
   * Each lookup throws, quoting the field description, if the id is missing from the row or the
   * view has another type.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teacher_avatar_sdv, "field 'teacherAvatarSdv'");
    target.teacherAvatarSdv = finder.castView(view, R.id.teacher_avatar_sdv, "field 'teacherAvatarSdv'");
    view = finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacherNameTv'");
    target.teacherNameTv = finder.castView(view, R.id.teacher_name_tv, "field 'teacherNameTv'");
    view = finder.findRequiredView(source, R.id.pub_time_tv, "field 'pubTimeTv'");
    target.pubTimeTv = finder.castView(view, R.id.pub_time_tv, "field 'pubTimeTv'");
    view = finder.findRequiredView(source, R.id.reply_content_tv, "field 'replyContentTv'");
    target.replyContentTv = finder.castView(view, R.id.reply_content_tv, "field 'replyContentTv'");
  }

  /**
   * Nulls the four references that inject set.
   */
  @Override public void reset(T target) {
    target.teacherAvatarSdv = null;
    target.teacherNameTv = null;
    target.pubTimeTv = null;
    target.replyContentTv = null;
  }
}
