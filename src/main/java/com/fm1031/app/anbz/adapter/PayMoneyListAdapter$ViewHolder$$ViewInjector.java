/*
 * Fills the info text, tag text and check image fields of a PayMoneyListAdapter.ViewHolder from a
 * payment row view by resource id, and sets them back to null on reset.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class PayMoneyListAdapter$ViewHolder$$ViewInjector<T extends PayMoneyListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_info_tv, "field 'payInfoTv'");
    target.payInfoTv = finder.castView(view, R.id.pay_info_tv, "field 'payInfoTv'");
    view = finder.findRequiredView(source, R.id.pay_tag_tv, "field 'payTagTv'");
    target.payTagTv = finder.castView(view, R.id.pay_tag_tv, "field 'payTagTv'");
    view = finder.findRequiredView(source, R.id.pay_check_cb, "field 'payCheckCb'");
    // payCheckCb is cast to the ImageView type of its field, so the view behind pay_check_cb must
    // be an ImageView or a subclass.
    target.payCheckCb = finder.castView(view, R.id.pay_check_cb, "field 'payCheckCb'");
  }

  @Override public void reset(T target) {
    target.payInfoTv = null;
    target.payTagTv = null;
    target.payCheckCb = null;
  }
}
