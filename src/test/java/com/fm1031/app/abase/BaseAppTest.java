/*
 * Checks application startup in two ways. The runner's application instance must have completed
 * onCreate, and a second instance built by hand must restore a saved login. Both tests use a local
 * server started once for the class.
 */
package com.fm1031.app.abase;

import android.content.Context;
import android.content.ContextWrapper;

import com.fm1031.app.event.LoginStateChangeEvent;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.Wait;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import de.greenrobot.event.EventBus;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void startupRunsToItsEnd() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // The static field must point at the live application instance.
        assertSame(app, BaseApp.mApp);
        assertTrue(ImageLoader.getInstance().isInited());
        // The app subscribes itself to the default EventBus during startup.
        assertTrue(EventBus.getDefault().isRegistered(app));
    }

    @Test
    public void restartRestoresTheSavedLogin() {
        // Logs in through the test helper so a login is saved before the restart.
        int userId = Wait.login().userId;
        // Clears the sticky event from the first login, so the one read below can only come from
        // the restarted instance.
        EventBus.getDefault().removeAllStickyEvents();
        BaseApp restarted = new BaseApp();
        // attachBaseContext is protected, so reflection attaches the running application's base
        // context before onCreate, as the framework would.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();

        assertTrue(EventBus.getDefault().isRegistered(restarted));
        LoginStateChangeEvent restored = EventBus.getDefault().getStickyEvent(LoginStateChangeEvent.class);
        // The restored login must be flagged as automatic, not as a fresh user login.
        assertTrue(restored.isLogin() && restored.isAutoLogin());
        assertEquals(userId, AccountManager.getInstance().getUserId());
    }
}
