/*
 * Fills the four TextView fields of a MyNoticeAdapter.ViewHolder from a notice row view by
 * resource id, and sets them back to null on reset.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class MyNoticeAdapter$ViewHolder$$ViewInjector<T extends MyNoticeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a row layout that lacks one of these ids, or holds a view of the
   * wrong type, fails here with the quoted field name in the message instead of leaving a null
   * field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_title_tv, "field 'noticeTitleTv'");
    target.noticeTitleTv = finder.castView(view, R.id.notice_title_tv, "field 'noticeTitleTv'");
    view = finder.findRequiredView(source, R.id.notice_des_tv, "field 'noticeDesTv'");
    target.noticeDesTv = finder.castView(view, R.id.notice_des_tv, "field 'noticeDesTv'");
    view = finder.findRequiredView(source, R.id.notice_time_tv, "field 'noticeTimeTv'");
    target.noticeTimeTv = finder.castView(view, R.id.notice_time_tv, "field 'noticeTimeTv'");
    view = finder.findRequiredView(source, R.id.notice_view_count_tv, "field 'noticeViewCountTv'");
    target.noticeViewCountTv = finder.castView(view, R.id.notice_view_count_tv, "field 'noticeViewCountTv'");
  }

  @Override public void reset(T target) {
    target.noticeTitleTv = null;
    target.noticeDesTv = null;
    target.noticeTimeTv = null;
    target.noticeViewCountTv = null;
  }
}
