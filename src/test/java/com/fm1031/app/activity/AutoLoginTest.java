package com.fm1031.app.activity;

import com.fm1031.app.event.LoginStateChangeEvent;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import lx.af.request.DataHull;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void splashSignsTheSavedUserInAgain() {
        String old = Wait.login().token;
        AccountManager.init(RuntimeEnvironment.getApplication()); // the next start restores the saved user
        Robolectric.buildActivity(Splash.class).setup();
        Wait.until("auto login", () -> !old.equals(AccountManager.getInstance().getToken()));
        assertEquals(1, AccountManager.getInstance().getUserId());
        assertTrue(EventBus.getDefault().getStickyEvent(LoginStateChangeEvent.class).isAutoLogin());
    }

    @Test
    public void expiredTokenRefreshesTheLoginSilently() {
        Wait.login();
        AccountManager.getInstance().getUser().token = "expired";
        DataHull<JsonHolder<?>> first = RequestFactory.My.getMyNb().request();
        assertFalse(first.isRequestSuccess());
        Wait.until("token refresh", () -> !"expired".equals(AccountManager.getInstance().getToken()));
        assertNotEquals(null, AccountManager.getInstance().getToken());
        assertTrue(RequestFactory.My.getMyNb().request().isRequestSuccess());
    }
}
