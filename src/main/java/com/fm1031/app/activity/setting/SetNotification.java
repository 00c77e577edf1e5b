/*
 * Lets the user turn notification sound and vibration on or off. Each switch is stored as a
 * boolean under its own KV key, defaulting to on. Every change rebuilds the JPush default
 * notification builder through JpushUtil.createBuilder.
 */
package com.fm1031.app.activity.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.util.JpushUtil;
import com.fm1031.app.util.Log;
import com.fm1031.app.widget.preferences.PrefSwitch;
import com.ixsalix.app.R;

import lx.af.base.AbsBaseActivity;
import lx.af.manager.KV;
import lx.af.utils.ViewInject.ViewInject;
import lx.af.utils.ViewInject.ViewInjectUtils;

public class SetNotification extends BaseActivity implements
        PrefSwitch.CheckListener, ActionBar.Default {

    @ViewInject(id = R.id.notification_settings_sound)
    private PrefSwitch mPrefSound;

    @ViewInject(id = R.id.notification_settings_vibrate)
    private PrefSwitch mPrefVibrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_news_notification_v);
        // Fills the @ViewInject fields. It must follow setContentView and come before the two
        // switches are used below.
        ViewInjectUtils.inject(AbsBaseActivity.class, this);
        mPrefSound.setChecked(KV.getBoolean("notification_voice_on", true));
        mPrefVibrate.setChecked(KV.getBoolean("notification_vibrate_on", true));
        // Listeners are attached only after the stored states are applied, so applying them cannot
        // reach onCheckedChanged and write the values back.
        mPrefSound.setOnCheckedChangeListener(this);
        mPrefVibrate.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(PrefSwitch pref, CompoundButton toggleView,
            boolean isChecked) {
        switch (pref.getId()) {
        case R.id.notification_settings_sound:
            Log.d(TAG, "是否是否声音" + isChecked);
            KV.put("notification_voice_on", isChecked);
            // The builder is rebuilt after KV.put, so it is created once the new value is saved.
            JPushInterface.setDefaultPushNotificationBuilder(JpushUtil
                    .createBuilder(SetNotification.this));
            break;
        case R.id.notification_settings_vibrate:
            Log.d(TAG, "是否震动" + isChecked);
            KV.put("notification_vibrate_on", isChecked);
            JPushInterface.setDefaultPushNotificationBuilder(JpushUtil
                    .createBuilder(SetNotification.this));
            break;
        default:
            break;
        }
    }

}
