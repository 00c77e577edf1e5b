/*
 * Tests what the app does when the user taps a push notification. Each test sends the
 * notification-opened broadcast and reads which activity, if any, the app starts. With no screen
 * started, a type 1 payload goes to Splash first, and Splash then opens SimpleNewsListActivity
 * with is_from_push set. Once MainActivity is set up, type 2 switches its tab in place and starts
 * nothing, while type 1 opens the list screen directly without the flag.
 */
package com.fm1031.app.broadcast;

import android.app.Application;
import android.content.Intent;

import com.fm1031.app.activity.Splash;
import com.fm1031.app.anbz.MainActivity;
import com.fm1031.app.anbz.Tab2Activity;
import com.fm1031.app.anbz.act.SimpleNewsListActivity;
import com.ixsalix.app.HostTabs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;
import localserver.LocalServer;
import lx.af.manager.ActivityTaskManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostTabs.Host.class, HostTabs.Spec.class, HostTabs.Manager.class})
public class MyReceiverTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class, before any activity is built.
        LocalServer.start();
    }

    /** Each test is a fresh process on Android; Robolectric keeps the statics, so no screen is left started. */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(ActivityTaskManager.class, "sStartedCount", 0);
    }

    /** What the push service broadcasts when the user taps its notification. */
    private static Intent tap(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        // The category is the app's package name, and the JSON payload travels in the
        // cn.jpush.android.EXTRA extra.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", payload));
        // The broadcast is delivered on the main looper, so the looper must run before the started
        // activity is read; otherwise the result would be null even when the receiver starts a
        // screen.
        ShadowLooper.idleMainLooper();
        // Null when the receiver started nothing; the foreground tab case relies on this.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tapInBackgroundGoesThroughSplashToItsScreen() {
        Intent splash = tap("{\"type\":1,\"title\":\"白话金融\"}");
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        // setup() runs Splash through its whole start-up with the tap's intent, which makes it
        // start the target screen read on the next line.
        Robolectric.buildActivity(Splash.class, splash).setup();
        Intent target = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleNewsListActivity.class.getName(), target.getComponent().getClassName());
        // The extra defaults to false, so this passes only if Splash put is_from_push=true on the
        // intent it forwarded.
        assertTrue(target.getBooleanExtra("is_from_push", false));
    }

    @Test
    public void tapInForegroundSwitchesTheTabOrOpensTheScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Type 2 starts no activity. The tab change happens inside MainActivity's
        // LocalActivityManager (HostTabs.Manager), whose current activity must then be
        // Tab2Activity.
        assertEquals(null, tap("{\"type\":2}"));
        assertEquals(Tab2Activity.class, main.getLocalActivityManager().getCurrentActivity().getClass());

        Intent news = tap("{\"type\":1}");
        assertEquals(SimpleNewsListActivity.class.getName(), news.getComponent().getClassName());
        // A foreground start carries no is_from_push extra at all, not even false.
        assertFalse(news.hasExtra("is_from_push"));
    }
}
