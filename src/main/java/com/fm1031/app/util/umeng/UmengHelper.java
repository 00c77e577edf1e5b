/*
 * init obtains the UMShareAPI instance for the given context, which sets up the share and
 * third-party sign-in SDK.
 */
package com.fm1031.app.util.umeng;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;

/**
 * 友盟分享/第三方登录
 */
public class UmengHelper {

    public static void init(Context context) {
        UMShareAPI.get(context);
    }
}
