// Stand-in for the Umeng social SDK's entry point: platform sign-in answers as the platform would once the user confirms.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI sInstance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI(context);
        return sInstance;
    }

    /** Reports the platform user of this device: its uid derives from the platform name and the device id. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) device = Build.FINGERPRINT;
        final Map<String, String> data = new HashMap<>();
        try {
            String uid = hex(platform.name() + ":" + device);
            data.put("uid", uid);
            data.put("name", platform.name().toLowerCase() + "_" + uid.substring(0, 6));
            data.put("iconurl", "");
            data.put("accessToken", hex(uid + ":token"));
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, e);
                }
            });
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    /** The platform apps answer in-process here, so no activity result carries a sign-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String hex(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }
}
