/*
 * Binds the views of the live detail screen into the activity's fields and later clears them.
 * inject looks up each view by id in source through finder, casts it and stores it in the matching
 * field of target. reset sets the same fourteen fields back to null. The lookups only work once
 * the layout holding these ids is in place, which is why the activity calls ButterKnife.inject
 * after setContentView.
 */
package com.fm1031.app.anbz.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

/**
 * T may be LiveDetailActivity or a subclass, since only the fields it declares are written.
 */
public class LiveDetailActivity$$ViewInjector<T extends LiveDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is fetched with findRequiredView, so an id missing from source stops the binding
   * instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and appears in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'navLeftBtn'");
    target.navLeftBtn = finder.castView(view, R.id.nav_left_btn, "field 'navLeftBtn'");
    view = finder.findRequiredView(source, R.id.gsvedio_v, "field 'mGSVideoView'");
    target.mGSVideoView = finder.castView(view, R.id.gsvedio_v, "field 'mGSVideoView'");
    view = finder.findRequiredView(source, R.id.teacher_avatar_sdv, "field 'teacherAvatarSdv'");
    target.teacherAvatarSdv = finder.castView(view, R.id.teacher_avatar_sdv, "field 'teacherAvatarSdv'");
    view = finder.findRequiredView(source, R.id.teach_name_tv, "field 'teachNameTv'");
    target.teachNameTv = finder.castView(view, R.id.teach_name_tv, "field 'teachNameTv'");
    view = finder.findRequiredView(source, R.id.teach_des_tv, "field 'teachDesTv'");
    target.teachDesTv = finder.castView(view, R.id.teach_des_tv, "field 'teachDesTv'");
    view = finder.findRequiredView(source, R.id.teacher_info_ll, "field 'teacherInfoLl'");
    target.teacherInfoLl = finder.castView(view, R.id.teacher_info_ll, "field 'teacherInfoLl'");
    view = finder.findRequiredView(source, R.id.send_gift_btn, "field 'sendGiftBtn'");
    target.sendGiftBtn = finder.castView(view, R.id.send_gift_btn, "field 'sendGiftBtn'");
    view = finder.findRequiredView(source, R.id.live_love_count_tv, "field 'liveLoveCountTv'");
    target.liveLoveCountTv = finder.castView(view, R.id.live_love_count_tv, "field 'liveLoveCountTv'");
    view = finder.findRequiredView(source, R.id.live_love_btn, "field 'liveLoveBtn'");
    target.liveLoveBtn = finder.castView(view, R.id.live_love_btn, "field 'liveLoveBtn'");
    view = finder.findRequiredView(source, R.id.live_screen_all_btn, "field 'liveScreenAllBtn'");
    target.liveScreenAllBtn = finder.castView(view, R.id.live_screen_all_btn, "field 'liveScreenAllBtn'");
    view = finder.findRequiredView(source, R.id.live_off_btn, "field 'liveOffBtn'");
    target.liveOffBtn = finder.castView(view, R.id.live_off_btn, "field 'liveOffBtn'");
    view = finder.findRequiredView(source, R.id.action_menu_ll, "field 'actionMenuLl'");
    target.actionMenuLl = finder.castView(view, R.id.action_menu_ll, "field 'actionMenuLl'");
  }

  /**
   * Clears every field set in inject, so the activity keeps no references to the old view tree.
   */
  @Override public void reset(T target) {
    target.indicator = null;
    target.mPager = null;
    target.navLeftBtn = null;
    target.mGSVideoView = null;
    target.teacherAvatarSdv = null;
    target.teachNameTv = null;
    target.teachDesTv = null;
    target.teacherInfoLl = null;
    target.sendGiftBtn = null;
    target.liveLoveCountTv = null;
    target.liveLoveBtn = null;
    target.liveScreenAllBtn = null;
    target.liveOffBtn = null;
    target.actionMenuLl = null;
  }
}
