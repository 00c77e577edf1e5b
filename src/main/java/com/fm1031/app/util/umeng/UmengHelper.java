package com.fm1031.app.util.umeng;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * 友盟分享/第三方登录: platform keys come from the manifest meta-data, like UMENG_APPKEY.
 */
public class UmengHelper {

    public static void init(Context context) {
        Bundle meta = null;
        try {
            meta = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        PlatformConfig.setWeixin(meta(meta, "WEIXIN_APPID"), meta(meta, "WEIXIN_SECRET"));
        PlatformConfig.setQQZone(meta(meta, "QQ_APPID"), meta(meta, "QQ_APPKEY"));
        PlatformConfig.setSinaWeibo(meta(meta, "SINA_APPKEY"), meta(meta, "SINA_SECRET"));
        UMShareAPI.get(context);
    }

    // Numeric meta-data values (QQ app ids) are stored as numbers, so read them as Object.
    private static String meta(Bundle meta, String key) {
        Object v = meta == null ? null : meta.get(key);
        return v == null ? null : String.valueOf(v);
    }
}
