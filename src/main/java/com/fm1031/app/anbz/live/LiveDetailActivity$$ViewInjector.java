package com.fm1031.app.anbz.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.widget.IconFontTextView;
import com.gensee.view.GSVideoView;
import com.ixsalix.app.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Binds each injected field of LiveDetailActivity by view id. It assigns the fields directly, so
 * they must stay non-private and keep these names.
 */
public class LiveDetailActivity$$ViewInjector<T extends LiveDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the inflated layout lacks the id, so
    // every id bound here must exist in nv_live_detail.
    view = (View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    // castView fails the same way when the found view is not of the field's declared type, so a
    // field type change must match the layout.
    target.indicator = (TabPageIndicator) finder.castView(view, R.id.indicator, "field 'indicator'");
    view = (View) finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPager) finder.castView(view, R.id.pager, "field 'mPager'");
    view = (View) finder.findRequiredView(source, R.id.nav_left_btn, "field 'navLeftBtn'");
    target.navLeftBtn = (IconFontTextView) finder.castView(view, R.id.nav_left_btn, "field 'navLeftBtn'");
    view = (View) finder.findRequiredView(source, R.id.gsvedio_v, "field 'mGSVideoView'");
    target.mGSVideoView = (GSVideoView) finder.castView(view, R.id.gsvedio_v, "field 'mGSVideoView'");
    view = (View) finder.findRequiredView(source, R.id.teacher_avatar_sdv, "field 'teacherAvatarSdv'");
    target.teacherAvatarSdv = (SimpleDraweeView) finder.castView(view, R.id.teacher_avatar_sdv, "field 'teacherAvatarSdv'");
    view = (View) finder.findRequiredView(source, R.id.teach_name_tv, "field 'teachNameTv'");
    target.teachNameTv = (TextView) finder.castView(view, R.id.teach_name_tv, "field 'teachNameTv'");
    view = (View) finder.findRequiredView(source, R.id.teach_des_tv, "field 'teachDesTv'");
    target.teachDesTv = (TextView) finder.castView(view, R.id.teach_des_tv, "field 'teachDesTv'");
    view = (View) finder.findRequiredView(source, R.id.teacher_info_ll, "field 'teacherInfoLl'");
    target.teacherInfoLl = (LinearLayout) finder.castView(view, R.id.teacher_info_ll, "field 'teacherInfoLl'");
    view = (View) finder.findRequiredView(source, R.id.send_gift_btn, "field 'sendGiftBtn'");
    target.sendGiftBtn = (LinearLayout) finder.castView(view, R.id.send_gift_btn, "field 'sendGiftBtn'");
    view = (View) finder.findRequiredView(source, R.id.live_love_count_tv, "field 'liveLoveCountTv'");
    target.liveLoveCountTv = (TextView) finder.castView(view, R.id.live_love_count_tv, "field 'liveLoveCountTv'");
    view = (View) finder.findRequiredView(source, R.id.live_love_btn, "field 'liveLoveBtn'");
    target.liveLoveBtn = (ImageView) finder.castView(view, R.id.live_love_btn, "field 'liveLoveBtn'");
    view = (View) finder.findRequiredView(source, R.id.live_screen_all_btn, "field 'liveScreenAllBtn'");
    target.liveScreenAllBtn = (ImageView) finder.castView(view, R.id.live_screen_all_btn, "field 'liveScreenAllBtn'");
    view = (View) finder.findRequiredView(source, R.id.live_off_btn, "field 'liveOffBtn'");
    target.liveOffBtn = (ImageView) finder.castView(view, R.id.live_off_btn, "field 'liveOffBtn'");
    view = (View) finder.findRequiredView(source, R.id.action_menu_ll, "field 'actionMenuLl'");
    target.actionMenuLl = (LinearLayout) finder.castView(view, R.id.action_menu_ll, "field 'actionMenuLl'");
  }

  /**
   * Clears every bound field so the target no longer holds any view. The fields stay null until
   * the next inject.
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
