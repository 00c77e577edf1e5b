/*
 * Tests the splash screen's timing, ad, push routing and auto login against a local server. Time
 * is driven with Robolectric's main looper, and the at helper turns offsets from a start time into
 * idle durations. The first test depends on its own order: the first launch stores the ad in KV,
 * and the three later launches read it. nextStarted gives the next started intent.
 */
package com.fm1031.app.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.MainActivity;
import com.fm1031.app.anbz.act.SimpleNewsListActivity;
import com.fm1031.app.anbz.my.MyIdeaListActivity;
import com.fm1031.app.anbz.my.MyNoticeListActivity;
import com.fm1031.app.event.LoginStateChangeEvent;
import com.fm1031.app.model.PushDataModel;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import localserver.LocalServer;
import lx.af.manager.KV;

import static com.ixsalix.app.Views.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /** Runs the clock to ms after t0 (the screen's own steps run about 40 ms after t0). */
    private static void at(long t0, long ms) {
        // Idles for the gap between now and t0 + ms, so successive calls move the clock to fixed
        // points instead of adding up.
        ShadowLooper.idleMainLooper(t0 + ms - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Test
    public void firstStartFetchesTheAdThatTheNextStartShows() {
        long t0 = SystemClock.uptimeMillis();
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        // No ad is cached yet, so the first launch fetches one and stores it under this key.
        Wait.until("ad fetched", () -> KV.getString("splash_ad_info_v1", null) != null);
        assertTrue(KV.getString("splash_ad_info_v1", null).contains("\"pic\":\"img1\"")); // this screen's type
        // Without an ad the skip control stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.iv_splash_jmp_container).getVisibility());
        // With no ad, the hand-off to the main screen has happened by 2.6 s.
        at(t0, 2600);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        t0 = SystemClock.uptimeMillis();
        // This launch finds the ad cached by the first one.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        View ad = splash.findViewById(R.id.iv_splash_ad);
        Wait.until("ad image", () -> ad.getVisibility() == View.VISIBLE);
        at(t0, 1600);
        // At 1.6 s the countdown shows 2.
        assertEquals("2", ((TextView) splash.findViewById(R.id.tv_splash_jmp_text)).getText().toString());
        at(t0, 3100);
        // The ad delays the hand-off: nothing has started at 3.1 s, and by 3.7 s the main screen
        // has.
        assertEquals(null, nextStarted());
        at(t0, 3700);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        Splash tapped = Robolectric.buildActivity(Splash.class).setup().get();
        // The tap is tried only once the ad image carries a tag, and it must open the web page
        // with the ad's link.
        Wait.until("ad image", () -> tapped.findViewById(R.id.iv_splash_ad).getTag() != null);
        tapped.findViewById(R.id.iv_splash_ad).performClick();
        Intent web = nextStarted();
        assertEquals(RichWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app.example:8888/page/news/1", web.getStringExtra(RichWebActivity.WEB_URL_STR_INDEX));

        Splash skipped = Robolectric.buildActivity(Splash.class).setup().get();
        skipped.findViewById(R.id.iv_splash_jmp_container).performClick();
        // Runs the tasks the skip tap posted before checking what started.
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void pushPayloadRoutesByType() {
        // Each row holds the push type, the url, the expected activity, the extra key checked and
        // its expected value. Type 6 with an empty url and unknown type 9 both fall back to the
        // main screen at index 0.
        Object[][] cases = {
                {1, null, SimpleNewsListActivity.class, "is_from_push", true},
                {2, null, MainActivity.class, MainActivity.EXTRA_POSTION_INDEX, 1},
                {3, null, MainActivity.class, MainActivity.EXTRA_POSTION_INDEX, 2},
                {4, null, MyNoticeListActivity.class, "is_from_push", true},
                {5, null, MyIdeaListActivity.class, "is_from_push", true},
                {6, "http://www.app.example:8888/page/news/2", RichWebActivity.class, RichWebActivity.WEB_URL_STR_INDEX, "http://www.app.example:8888/page/news/2"},
                {6, "", MainActivity.class, MainActivity.EXTRA_POSTION_INDEX, 0},
                {9, null, MainActivity.class, MainActivity.EXTRA_POSTION_INDEX, 0},
        };
        for (Object[] c : cases) {
            PushDataModel push = new PushDataModel();
            push.type = (Integer) c[0];
            push.url = (String) c[1];
            // The push model goes in as the push_data extra. Routing happens during setup, so the
            // intent is read right after without waiting.
            Splash splash = Robolectric.buildActivity(Splash.class, new Intent().putExtra("push_data", push)).setup().get();
            Intent it = nextStarted();
            assertEquals("type " + c[0], ((Class<?>) c[2]).getName(), it.getComponent().getClassName());
            assertEquals("type " + c[0], c[4], it.getExtras().get((String) c[3]));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void autoLoginSignsTheSavedUserInAgain() {
        String oldToken = Wait.login().token;
        // With the sticky login event removed, any such event present below was posted by the
        // splash screen's auto login.
        EventBus.getDefault().removeStickyEvent(LoginStateChangeEvent.class);
        Robolectric.buildActivity(Splash.class).setup();
        // A new token proves the saved user was signed in again.
        Wait.until("auto login", () -> !oldToken.equals(AccountManager.getInstance().getToken()));
        assertTrue(EventBus.getDefault().getStickyEvent(LoginStateChangeEvent.class).isAutoLogin());
        assertNotEquals("", AccountManager.getInstance().getToken());
    }
}
