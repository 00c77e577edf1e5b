/*
 * Handles JPush broadcasts but acts only when the user opens a notification. The JSON in the
 * bundle's JPush extra is parsed into a PushDataModel kept in pushData, and its type picks the
 * target. With the application in the foreground, a news, notice or idea list or a web page opens,
 * or a main-tab change is posted on EventBus. Otherwise Splash starts with the push data attached.
 * Other intent actions are only logged.
 */
package com.fm1031.app.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.fm1031.app.activity.Splash;
import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.act.SimpleNewsListActivity;
import com.fm1031.app.anbz.event.MainTabChangeEvent;
import com.fm1031.app.anbz.my.MyIdeaListActivity;
import com.fm1031.app.anbz.my.MyNoticeListActivity;
import com.fm1031.app.model.PushDataModel;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.net.GsonUtil;

import de.greenrobot.event.EventBus;

import lx.af.manager.ActivityTaskManager;

public class MyReceiver extends BroadcastReceiver {
    public static final String TAG = "JPUSH_RECEIVER";

    /**
     * Replaced on each opened notification by initPushData, then read by startActivity and
     * startSplash within the same onReceive call.
     */
    private PushDataModel pushData;

    /**
     * Values of pushData.type. Any other value opens nothing, not even Splash.
     */
    public static final int ACT_SIMPLE_NEWS = 1;
    public static final int ACT_LIVE_LIST = 2;
    public static final int ACT_GOOD_IDEA_LIST = 3;
    public static final int ACT_MY_MSG = 4;
    public static final int ACT_IDEAL_LIST = 5;
    public static final int ACT_OHTER_WEB = 6;


    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // The notification service is looked up only once per receiver instance.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Only the notification-opened action is handled; every other JPush action goes to the log
        // branch.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知++");
            // 打开自定义的Activity
            initPushData(bundle);
            // When parsing yields null, nothing is started.
            if (pushData != null) {
                startActivity(context);
            }
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void startActivity(Context context) {
        Intent it;
        // Every case checks the foreground state first; when the app is not in front, Splash is
        // launched with pushData attached instead of the target screen.
        switch (pushData.type) {
            case ACT_SIMPLE_NEWS:
                Log.d(TAG, "白话金融");
                if (isAppAlive()) {
                    Log.d(TAG, "推送-锦囊列表");
                    it = new Intent(context, SimpleNewsListActivity.class);
                    // A receiver's Context is not an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from such a Context.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } else {
                    Log.d(TAG, "白话金融-->应用关闭");
                    startSplash(context);
                }
                break;
            case ACT_LIVE_LIST:
                Log.d(TAG, "推送直播列表");
                if (isAppAlive()) {
                    Log.d(TAG, "推送直播列表-->应用打开");
                    // No activity starts here; MainTabChangeEvent with index 1 goes to the default
                    // EventBus, and ACT_GOOD_IDEA_LIST posts index 2 the same way.
                    EventBus.getDefault().post(new MainTabChangeEvent(1));
                } else {
                    Log.d(TAG, "推送直播列表-->应用关闭");
                    startSplash(context);
                }
                break;
            case ACT_GOOD_IDEA_LIST:
                Log.d(TAG, "推送锦囊列表");
                if (isAppAlive()) {
                    Log.d(TAG, "推送锦囊列表-->应用打开");
                    EventBus.getDefault().post(new MainTabChangeEvent(2));
                } else {
                    Log.d(TAG, "推送锦囊列表-->应用关闭");
                    startSplash(context);
                }
                break;
            case ACT_MY_MSG:
                Log.d(TAG, "推送我的消息");
                if (isAppAlive()) {
                    Log.d(TAG, "推送我的消息->应用打开");
                    it = new Intent(context, MyNoticeListActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } else {
                    Log.d(TAG, "推送我的消息-->应用关闭");
                    startSplash(context);
                }
                break;
            case ACT_IDEAL_LIST:
                Log.d(TAG, "推送我的锦囊");
                if (isAppAlive()) {
                    Log.d(TAG, "推送我的锦囊-->应用打开");
                    it = new Intent(context, MyIdeaListActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } else {
                    Log.d(TAG, "我的锦囊-->应用关闭");
                    startSplash(context);
                }
                break;
            case ACT_OHTER_WEB:
                Log.d(TAG, "推送WEB");
                // When StringUtil.emptyAll reports the url empty, Splash starts even if the app is
                // in front, the same as in the background.
                if (!StringUtil.emptyAll(pushData.url) && isAppAlive()) {
                    Log.d(TAG, "推送-WEB -->应用打开");
                    it = new Intent(context, RichWebActivity.class);
                    it.putExtra(RichWebActivity.WEB_URL_STR_INDEX, pushData.url);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } else {
                    Log.d(TAG, "推送-WEB -->应用关闭");
                    startSplash(context);
                }
                break;
        }
    }

    /**
     * All background paths end here, and the parsed push travels to Splash under the extra key
     * EXTRA_INFO_INDEX ("push_data").
     */
    private void startSplash(Context context) {
        Intent it;
        it = new Intent(context, Splash.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra(EXTRA_INFO_INDEX, pushData);
        context.startActivity(it);
    }

    /**
     * The app counts as alive only when ActivityTaskManager reports it in the foreground.
     */
    private boolean isAppAlive() {
        return ActivityTaskManager.isApplicationForeground();
    }

    /**
     * Logs the raw extra JSON and builds a key-value text of the bundle, reading the notification
     * id as an int and every other key as a string.
     */
    private static String printBundle(Bundle bundle) {
        final String extrasMap = bundle.getString("cn.jpush.android.EXTRA");
        PushDataModel model = GsonUtil.json2Object(extrasMap, PushDataModel.class);
        Log.e(TAG, "jsonHold is :" + extrasMap);

        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is stored as an int, so getString would return null for it.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return null;
    }

    public static final String EXTRA_INFO_INDEX = "push_data";

    private void initPushData(Bundle bundle) {
        // JPush puts the custom extras under this key as a JSON string, and GsonUtil maps it onto
        // PushDataModel, whose type and url fields startActivity reads.
        final String extrasMap = bundle.getString("cn.jpush.android.EXTRA");
        pushData = GsonUtil.json2Object(extrasMap, PushDataModel.class);
    }
}
