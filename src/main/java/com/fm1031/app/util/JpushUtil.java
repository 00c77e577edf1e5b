/*
 * Starts JPush for the app and registers a default notification builder whose sound and vibration
 * follow two KV settings.
 */
package com.fm1031.app.util;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.fm1031.app.abase.BaseApp;
import com.ixsalix.app.R;

import lx.af.manager.KV;

/**
 * 极光推送: init and the notification style that follows the sound/vibrate settings.
 */
public class JpushUtil {

    public static void initJpush() {
        JPushInterface.setDebugMode(BaseApp.DEBUG);
        JPushInterface.init(BaseApp.mApp);
        JPushInterface.setDefaultPushNotificationBuilder(createBuilder(BaseApp.mApp));
    }

    /**
     * The settings are read only while the builder is made, so a changed setting applies only
     * after createBuilder runs again and its builder is registered.
     */
    public static BasicPushNotificationBuilder createBuilder(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // Lights are always on; sound and vibration are OR-ed in as flags, so with both settings
        // on the defaults are LIGHTS|SOUND|VIBRATE.
        int defaults = Notification.DEFAULT_LIGHTS;
        // Both settings default to on, as in SetNotification.
        if (KV.getBoolean("notification_voice_on", true)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (KV.getBoolean("notification_vibrate_on", true)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.notificationDefaults = defaults;
        return builder;
    }
}
