/*
 * Tests the settings screen and the screens it opens, using the local server where an account is
 * involved. The helpers read the class name of the next started activity and press the positive
 * button of the latest alert dialog, which accepts the cache-clear and logout confirmations. The
 * tests check entry routing, cache clearing from the image loader's disk cache and the app's
 * external cache dir, a logout that takes effect only after a delay, and notification switches
 * stored in KV and applied to the push builder's defaults. Further tests check that privacy
 * switches are saved on the server, that a password change needs the right old password, and that
 * About dials the service number.
 */
package com.fm1031.app.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fm1031.app.act.member.Login;
import com.fm1031.app.anbz.MainActivity;
import com.fm1031.app.anbz.act.FeedbackActivity;
import com.fm1031.app.model.User;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.widget.preferences.PrefSwitch;
import com.fm1031.app.widget.preferences.PrefText;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import localserver.LocalServer;
import lx.af.manager.KV;
import lx.af.utils.PathUtils;

import static com.fm1031.app.activity.member.ProfileTest.serverUser;
import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click is followed by exactly
     * one call.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only the latest dialog is pressed, so confirm must directly follow the click that showed
        // it.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Wait.login();
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        s.findViewById(R.id.settings_pref_jpush).performClick();
        assertEquals(SetNotification.class.getName(), next(s));
        s.findViewById(R.id.settings_pref_password).performClick();
        assertEquals(SetResetPwd.class.getName(), next(s));
        s.findViewById(R.id.settings_pref_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(s));
        s.findViewById(R.id.settings_pref_about).performClick();
        assertEquals(About.class.getName(), next(s));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // A 64 KiB file in each of the two cache places makes the reported size nonzero before
        // clearing.
        File img = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached_image");
        File other = new File(PathUtils.getExtCacheDir(), "cached_file");
        for (File f : new File[]{img, other}) {
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[64 * 1024]);
            }
        }
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        PrefText cache = s.findViewById(R.id.settings_pref_cache);
        // The size text fills in later, so the wait accepts only a non-empty value other than
        // 0.00M.
        Wait.until("cache size", () -> cache.getInfoText() != null && !cache.getInfoText().isEmpty() && !"0.00M".equals(cache.getInfoText()));
        cache.performClick();
        confirm();
        // Both files must be deleted before the size is read back as 0.00M.
        Wait.until("cleared", () -> !img.exists() && !other.exists());
        assertEquals("0.00M", cache.getInfoText());
        assertEquals(s.getString(R.string.setting_clear_cache_success), toastText());
    }

    @Test
    public void logoutLogsOutAndTheMyTabThenAsksForLogin() {
        Wait.login();
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        TextView btn = s.findViewById(R.id.settings_btn_logout);
        assertEquals("退出", btn.getText().toString());
        btn.performClick();
        confirm();
        // Right after confirming, the user is still logged in; only after another second of looper
        // time is the session gone, so the logout is delayed.
        ShadowLooper.idleMainLooper();
        assertTrue(AccountManager.getInstance().isLogin());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(s.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no login, the My tab starts Login instead of its own page.
        main.findViewById(R.id.my_v).performClick();
        assertEquals(Login.class.getName(), next(main));
    }

    @Test
    public void notificationSwitchesAreSavedAndSetTheBuilder() {
        SetNotification n = Robolectric.buildActivity(SetNotification.class).setup().get();
        PrefSwitch sound = n.findViewById(R.id.notification_settings_sound);
        PrefSwitch vibrate = n.findViewById(R.id.notification_settings_vibrate);
        assertTrue(sound.isChecked());
        sound.performClick();
        // The read defaults to true, so false proves the click stored the switch.
        assertFalse(KV.getBoolean("notification_voice_on", true));
        // The builder held in a static field is read by reflection to see which notification
        // defaults the switch left on.
        BasicPushNotificationBuilder b = ReflectionHelpers.getStaticField(JPushInterface.class, "sBuilder");
        // Sound off clears DEFAULT_SOUND while DEFAULT_VIBRATE stays set; turning vibrate off then
        // clears that bit too.
        assertEquals(0, b.notificationDefaults & Notification.DEFAULT_SOUND);
        assertEquals(Notification.DEFAULT_VIBRATE, b.notificationDefaults & Notification.DEFAULT_VIBRATE);
        vibrate.performClick();
        assertFalse(KV.getBoolean("notification_vibrate_on", true));
        b = ReflectionHelpers.getStaticField(JPushInterface.class, "sBuilder");
        assertEquals(0, b.notificationDefaults & Notification.DEFAULT_VIBRATE);
        // A fresh screen reads the stored value, so sound stays off.
        assertFalse(Robolectric.buildActivity(SetNotification.class).setup().get()
                .<PrefSwitch>findViewById(R.id.notification_settings_sound).isChecked());
    }

    @Test
    public void privacySwitchesFollowTheServer() {
        Wait.newUser("pass1234");
        SetPrivate p = Robolectric.buildActivity(SetPrivate.class).setup().get();
        // The switches show the user detail only once the loading dialog closes.
        Wait.until("detail", () -> !ShadowDialog.getLatestDialog().isShowing());
        PrefSwitch visible = p.findViewById(R.id.privacy_settings_visible);
        PrefSwitch location = p.findViewById(R.id.privacy_settings_location);
        assertTrue(visible.isChecked());
        assertTrue(location.isChecked());
        visible.performClick();
        // Each switch changes only after its server request, hence a wait after each click.
        Wait.until("hidden", () -> !visible.isChecked());
        location.performClick();
        Wait.until("location hidden", () -> !location.isChecked());
        User u = serverUser();
        // The server is expected to hold invisiable 1 and is_public 2 after both switches are
        // turned off.
        assertEquals(1, u.invisiable);
        assertEquals(2, u.is_public);
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndTheNewOneLogsIn() {
        String phone = Wait.newUser("pass1234");
        SetResetPwd r = Robolectric.buildActivity(SetResetPwd.class).setup().get();
        ((EditText) r.findViewById(R.id.srp_old_pwd_et)).setText("wrong123");
        ((EditText) r.findViewById(R.id.srp_new_pwd_et)).setText("newpass1");
        ((EditText) r.findViewById(R.id.srp_confirm_et)).setText("newpass1");
        r.findViewById(R.id.nav_right_btn).performClick();
        // A wrong old password gives a toast and keeps the screen open.
        Wait.until("refused", () -> "原密码错误".equals(toastText()));
        assertFalse(r.isFinishing());
        ((EditText) r.findViewById(R.id.srp_old_pwd_et)).setText("pass1234");
        r.findViewById(R.id.nav_right_btn).performClick();
        Wait.until("changed", r::isFinishing);
        assertEquals("修改成功", toastText());

        // Logging out first means the login below succeeds only through the new password.
        AccountManager.getInstance().logout();
        User[] in = new User[1];
        AccountManager.getInstance().login(phone, "newpass1", Wait.into(in));
        Wait.until("login with the new password", () -> in[0] != null);
    }

    @Test
    public void aboutsServiceButtonDialsTheNumber() {
        About a = Robolectric.buildActivity(About.class).setup().get();
        a.findViewById(R.id.about_service_tel_btn).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL with a tel URI opens the dialer with the number filled in.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-1234567", dial.getDataString());
    }
}
