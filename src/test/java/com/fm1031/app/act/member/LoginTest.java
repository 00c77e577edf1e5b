/*
 * Drives the Login screen against a local server, covering password login, local and server-side
 * errors, third-party login and its two links. Each test starts logged out through the @Before
 * method. The static login helper is shared with RegisterTest. Wait.until polls a condition while
 * request work runs, and toastText reads the last toast.
 */
package com.fm1031.app.act.member;

import android.app.Activity;
import android.widget.EditText;

import com.fm1031.app.activity.member.FindPwdRight;
import com.fm1031.app.event.LoginStateChangeEvent;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.UserDetailInfo;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;
import lx.af.request.DataHull;
import localserver.LocalServer;

import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Before
    public void loggedOut() {
        // Clears any account left by an earlier test, so login checks begin from none.
        AccountManager.getInstance().logout();
    }

    /** Fills the Login screen's fields and taps its login button. */
    static void login(Activity login, String name, String pwd) {
        ((EditText) login.findViewById(R.id.lgn_user_name_tv)).setText(name);
        ((EditText) login.findViewById(R.id.lgn_pwd_et)).setText(pwd);
        // Clicks after both fields are set, so the screen reads the values just entered.
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void passwordLoginStoresUserWhoseTokenLaterRequestsSend() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login(login, Wait.SEED_PHONE, Wait.SEED_PASSWORD);
        // The screen finishes itself once login succeeds, which marks the end of the request.
        Wait.until("login", login::isFinishing);

        AccountManager am = AccountManager.getInstance();
        // The seeded account is expected to have user id 1.
        assertEquals(1, am.getUserId());
        assertNotNull(am.getToken());
        assertEquals(getString(R.string.login_success), toastText());
        LoginStateChangeEvent ev = EventBus.getDefault().getStickyEvent(LoginStateChangeEvent.class);
        assertTrue(ev.isLogin());
        // a request that needs login passes only with the stored token
        DataHull got = Wait.answer(RequestFactory.User.getUserDetailInfo());
        assertTrue(got.isRequestSuccess());
        assertEquals(Wait.SEED_PHONE, ((JsonHolder<UserDetailInfo>) got.getParsedData()).data.mobile);
    }

    @Test
    public void emptyNameOrWrongPasswordShowsTheMessageAndStays() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login(login, "", "x");
        // An empty name is rejected before any request, so the toast is checked without waiting.
        assertEquals(getString(R.string.user_not_null), toastText());

        login(login, Wait.SEED_PHONE, "wrong-password");
        // A wrong password needs the server's reply, so the test waits for its message.
        Wait.until("server's message", () -> "用户名或密码错误".equals(toastText()));
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void thirdPartyLoginSignsInThroughThePlatform() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.wx_login_tv).performClick();
        Wait.until("third-party login", login::isFinishing);
        assertTrue(AccountManager.getInstance().isThirdPartyLogin());
        // Third-party accounts get a user name with a platform prefix.
        assertTrue(AccountManager.getInstance().getUserName().startsWith("weixin_"));
    }

    @Test
    public void linksOpenRegisterAndFindPassword() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.lgn_quick_reg_btn).performClick();
        // getNextStartedActivity returns each started intent once, in order, so each click is
        // checked right after it.
        assertEquals(GetVcodeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.lgn_find_pwd_btn).performClick();
        assertEquals(FindPwdRight.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
