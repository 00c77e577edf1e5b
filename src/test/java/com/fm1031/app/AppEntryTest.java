/*
 * Checks that launching the splash screen leads to the main screen after its delay, with a local
 * server started once for the app's requests.
 */
package com.fm1031.app;

import android.content.Intent;

import com.fm1031.app.activity.Splash;
import com.fm1031.app.anbz.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppEntryTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void splashOpensMainAfterItsDelay() {
        Robolectric.buildActivity(Splash.class).setup();
        // Runs main-looper tasks posted within the next five seconds, which includes the delayed
        // hand-off.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Reads the next started intent recorded on the application.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
