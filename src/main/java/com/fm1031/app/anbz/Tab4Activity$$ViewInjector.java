/*
 * Fills the 21 view fields that Tab4Activity marks with @InjectView. For each one, the finder
 * looks up a required view by resource id in the source, casts it to the field's declared type and
 * assigns it to the target. reset nulls the same 21 fields. Every lookup is required, so a layout
 * missing any of these ids fails during inject rather than leaving a null field.
 */
package com.fm1031.app.anbz;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsalix.app.R;

public class Tab4Activity$$ViewInjector<T extends Tab4Activity> implements ButterKnife.Injector<T> {
  /**
   * The source is the object the finder searches for views. Tab4Activity calls
   * ButterKnife.inject(this) after setContentView, so the content view is already in place.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Cast to SimpleDraweeView, the Fresco view that Tab4Activity fills with an image URI.
    view = finder.findRequiredView(source, R.id.my_avatar_sdv, "field 'avatarSdv'");
    target.avatarSdv = finder.castView(view, R.id.my_avatar_sdv, "field 'avatarSdv'");
    view = finder.findRequiredView(source, R.id.my_name_tv, "field 'uNameTv'");
    target.uNameTv = finder.castView(view, R.id.my_name_tv, "field 'uNameTv'");
    view = finder.findRequiredView(source, R.id.my_account_tv, "field 'myAccountTv'");
    target.myAccountTv = finder.castView(view, R.id.my_account_tv, "field 'myAccountTv'");
    // The cast targets ImageView, matching the field's declared type. A view of another type in
    // the layout would fail at castView.
    view = finder.findRequiredView(source, R.id.balance_icon, "field 'balanceIcon'");
    target.balanceIcon = finder.castView(view, R.id.balance_icon, "field 'balanceIcon'");
    view = finder.findRequiredView(source, R.id.my_money_tv, "field 'myMoneyTv'");
    target.myMoneyTv = finder.castView(view, R.id.my_money_tv, "field 'myMoneyTv'");
    view = finder.findRequiredView(source, R.id.put_money_btn, "field 'putMoneyBtn'");
    target.putMoneyBtn = finder.castView(view, R.id.put_money_btn, "field 'putMoneyBtn'");
    // From here on, the fields come in pairs: an unread tag or counter, then the RelativeLayout
    // row that Tab4Activity makes clickable.
    view = finder.findRequiredView(source, R.id.my_buy_idea_unread_tv, "field 'myBuyIdeaUnreadTv'");
    target.myBuyIdeaUnreadTv = finder.castView(view, R.id.my_buy_idea_unread_tv, "field 'myBuyIdeaUnreadTv'");
    view = finder.findRequiredView(source, R.id.my_buy_idea_btn, "field 'myBuyIdeaBtn'");
    target.myBuyIdeaBtn = finder.castView(view, R.id.my_buy_idea_btn, "field 'myBuyIdeaBtn'");
    view = finder.findRequiredView(source, R.id.my_order_unread_tv, "field 'myOrderUnreadTv'");
    target.myOrderUnreadTv = finder.castView(view, R.id.my_order_unread_tv, "field 'myOrderUnreadTv'");
    view = finder.findRequiredView(source, R.id.my_order_btn, "field 'myOrderBtn'");
    target.myOrderBtn = finder.castView(view, R.id.my_order_btn, "field 'myOrderBtn'");
    // The tags for the love, charity, FAQs, notice and setting rows are TextViews like the two
    // counters above. Tab4Activity only sets their visibility.
    view = finder.findRequiredView(source, R.id.my_love_unread_tag, "field 'myLoveUnreadTag'");
    target.myLoveUnreadTag = finder.castView(view, R.id.my_love_unread_tag, "field 'myLoveUnreadTag'");
    view = finder.findRequiredView(source, R.id.my_love_btn, "field 'myLoveBtn'");
    target.myLoveBtn = finder.castView(view, R.id.my_love_btn, "field 'myLoveBtn'");
    view = finder.findRequiredView(source, R.id.my_charity_unread_tag, "field 'myCharityUnreadTag'");
    target.myCharityUnreadTag = finder.castView(view, R.id.my_charity_unread_tag, "field 'myCharityUnreadTag'");
    view = finder.findRequiredView(source, R.id.my_charity_btn, "field 'myCharityBtn'");
    target.myCharityBtn = finder.castView(view, R.id.my_charity_btn, "field 'myCharityBtn'");
    view = finder.findRequiredView(source, R.id.my_faqs_unread_tag, "field 'myFaqsUnreadTag'");
    target.myFaqsUnreadTag = finder.castView(view, R.id.my_faqs_unread_tag, "field 'myFaqsUnreadTag'");
    view = finder.findRequiredView(source, R.id.my_faqs_btn, "field 'myFaqsBtn'");
    target.myFaqsBtn = finder.castView(view, R.id.my_faqs_btn, "field 'myFaqsBtn'");
    view = finder.findRequiredView(source, R.id.my_notice_unread_tag, "field 'myNoticeUnreadTag'");
    target.myNoticeUnreadTag = finder.castView(view, R.id.my_notice_unread_tag, "field 'myNoticeUnreadTag'");
    view = finder.findRequiredView(source, R.id.my_notice_btn, "field 'myNoticeBtn'");
    target.myNoticeBtn = finder.castView(view, R.id.my_notice_btn, "field 'myNoticeBtn'");
    view = finder.findRequiredView(source, R.id.setting_unread_tag, "field 'settingUnreadTag'");
    target.settingUnreadTag = finder.castView(view, R.id.setting_unread_tag, "field 'settingUnreadTag'");
    // The settings row is the only row that Tab4Activity opens without a login check.
    view = finder.findRequiredView(source, R.id.setting_btn, "field 'settingBtn'");
    target.settingBtn = finder.castView(view, R.id.setting_btn, "field 'settingBtn'");
    // This layout is the header area that opens personal info in Tab4Activity.onClick.
    view = finder.findRequiredView(source, R.id.edit_cv_rl, "field 'editCvRl'");
    target.editCvRl = finder.castView(view, R.id.edit_cv_rl, "field 'editCvRl'");
  }

  /**
   * Clears all 21 fields set by inject, so the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.avatarSdv = null;
    target.uNameTv = null;
    target.myAccountTv = null;
    target.balanceIcon = null;
    target.myMoneyTv = null;
    target.putMoneyBtn = null;
    target.myBuyIdeaUnreadTv = null;
    target.myBuyIdeaBtn = null;
    target.myOrderUnreadTv = null;
    target.myOrderBtn = null;
    target.myLoveUnreadTag = null;
    target.myLoveBtn = null;
    target.myCharityUnreadTag = null;
    target.myCharityBtn = null;
    target.myFaqsUnreadTag = null;
    target.myFaqsBtn = null;
    target.myNoticeUnreadTag = null;
    target.myNoticeBtn = null;
    target.settingUnreadTag = null;
    target.settingBtn = null;
    target.editCvRl = null;
  }
}
