/*
 * Adds no behavior of its own; everything comes from the inherited WXCallbackActivity.
 */
package com.ixsalix.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
