// Stand-in for the JPush Android SDK's entry point: the constants and calls the app uses.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static BasicPushNotificationBuilder sBuilder;

    public static void setDebugMode(boolean debug) { }

    public static void init(Context context) { }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) { sBuilder = builder; }
}
