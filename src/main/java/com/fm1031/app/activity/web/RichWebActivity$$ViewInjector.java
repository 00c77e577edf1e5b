/*
 * Binds the seven views of the RichWebActivity layout to the activity's fields, and unbinds them.
 * inject looks up each view by its resource id through the Finder, which fails when the view is
 * required but absent, and then casts it to the field's declared type. reset nulls the same fields
 * so the activity keeps no view references after unbinding.
 */
package com.fm1031.app.activity.web;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.jsbridge.BridgeWebView;
import com.ixsalix.app.R;

public class RichWebActivity$$ViewInjector<T extends RichWebActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is only used by the Finder in its error message when the lookup or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'navLeftBtn'");
    target.navLeftBtn = finder.castView(view, R.id.nav_left_btn, "field 'navLeftBtn'");
    // The nav_left_two_btn view is stored in navCloseBtn, not in a field named after its id.
    view = finder.findRequiredView(source, R.id.nav_left_two_btn, "field 'navCloseBtn'");
    target.navCloseBtn = finder.castView(view, R.id.nav_left_two_btn, "field 'navCloseBtn'");
    view = finder.findRequiredView(source, R.id.nav_title_tv, "field 'navTitleTv'");
    target.navTitleTv = finder.castView(view, R.id.nav_title_tv, "field 'navTitleTv'");
    view = finder.findRequiredView(source, R.id.nav_right_btn, "field 'navRightBtn'");
    target.navRightBtn = finder.castView(view, R.id.nav_right_btn, "field 'navRightBtn'");
    view = finder.findRequiredView(source, R.id.bwv_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.bwv_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.telbefen_webview_pb, "field 'proBar'");
    target.proBar = finder.castView(view, R.id.telbefen_webview_pb, "field 'proBar'");
    view = finder.findRequiredView(source, R.id.web_parent_rl, "field 'webParent'");
    target.webParent = finder.castView(view, R.id.web_parent_rl, "field 'webParent'");
  }

  /**
   * This must null every field that inject assigns, so a new binding needs a matching line here.
   */
  @Override public void reset(T target) {
    target.navLeftBtn = null;
    target.navCloseBtn = null;
    target.navTitleTv = null;
    target.navRightBtn = null;
    target.mWebView = null;
    target.proBar = null;
    target.webParent = null;
  }
}
