/*
 * Covers sign-up across two screens against a local server. GetVcodeActivity requests a code for a
 * phone number and starts RegVcodeCheck, where the code and password are entered. askCode and
 * enter are the shared steps, and each test uses a fresh phone number and reads the issued code
 * back from the server. The cases are success followed by login, a wrong code, and the resend
 * countdown.
 */
package com.fm1031.app.act.member;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import com.ixsalix.app.Wait;
import localserver.LocalServer;

import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /** GetVcodeActivity sends the number; returns the RegVcodeCheck intent it starts. */
    static Intent askCode(String phone) {
        GetVcodeActivity a = Robolectric.buildActivity(GetVcodeActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.cod_phone_et)).setText(phone);
        a.findViewById(R.id.nav_right_btn).performClick();
        // One-element array so the lambda can store the intent it finds, since locals captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        Wait.until("code sent", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // The code screen must be the one started. Its intent is returned so the next screen is
        // built with the same extras.
        assertEquals(RegVcodeCheck.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static void enter(RegVcodeCheck a, String code, String pwd) {
        ((EditText) a.findViewById(R.id.et_vcode)).setText(code);
        ((EditText) a.findViewById(R.id.et_lgn_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.et_lgn_pwd_confirm)).setText(pwd);
        a.findViewById(R.id.nav_right_btn).performClick();
    }

    @Test
    public void registerThenTheNewAccountLogsIn() {
        // Logs out first, so the login at the end is the new account's.
        AccountManager.getInstance().logout();
        String phone = Wait.freshPhone();
        RegVcodeCheck check = Robolectric.buildActivity(RegVcodeCheck.class, askCode(phone)).setup().get();
        // The correct code is the last one the server issued for this number.
        enter(check, LocalServer.get().lastCode(phone), "abc123");
        Wait.until("registered", check::isFinishing);
        assertEquals("注册成功", toastText());
        Intent next = shadowOf(check).getNextStartedActivity();
        // After success the screen hands off to Login.
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        LoginTest.login(login, phone, "abc123");
        Wait.until("new account login", login::isFinishing);
        assertEquals(phone, AccountManager.getInstance().getUserMobile());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        String phone = Wait.freshPhone();
        RegVcodeCheck check = Robolectric.buildActivity(RegVcodeCheck.class, askCode(phone)).setup().get();
        // Picks a code that is certain to differ from the issued one.
        String wrong = LocalServer.get().lastCode(phone).equals("000000") ? "111111" : "000000";
        enter(check, wrong, "abc123");
        Wait.until("refusal", () -> "验证码错误".equals(toastText()));
        assertFalse(check.isFinishing());
    }

    @Test
    public void resendWaitsItsCountdownThenIssuesANewCode() {
        String phone = Wait.freshPhone();
        RegVcodeCheck check = Robolectric.buildActivity(RegVcodeCheck.class, askCode(phone)).setup().get();
        TextView resend = check.findViewById(R.id.tv_get_vcode_btn);
        // Resend starts disabled while its countdown runs.
        assertFalse(resend.isEnabled());
        // Still disabled after 59 seconds and enabled after 62 in total, which bounds the
        // countdown between the two.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertFalse(resend.isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());

        String first = LocalServer.get().lastCode(phone);
        resend.performClick();
        // The server issuing a different code shows the resend request went through.
        Wait.until("new code", () -> !first.equals(LocalServer.get().lastCode(phone)));
        // One more second lets the restarted countdown update the button before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(resend.isEnabled());
    }
}
