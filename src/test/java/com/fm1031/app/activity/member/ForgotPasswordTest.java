/*
 * Runs the forgot-password flow against the local server. A fresh phone is registered with an old
 * password, a code is requested on FindPwdRight, which should finish and start ReSetPwd, and the
 * server's last code and a new password are entered there. The login helper turns AccountManager's
 * callback into a return value by polling. Afterwards the old password must fail and the new one
 * must log in as that phone.
 */
package com.fm1031.app.activity.member;

import android.content.Intent;
import android.widget.EditText;

import com.fm1031.app.act.member.Login;
import com.fm1031.app.activity.setting.ReSetPwd;
import com.fm1031.app.model.User;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.account.UserCallback;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lx.af.request.DataHull;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /** AccountManager.login's outcome: 0 on success, else the error. */
    static int login(String phone, String pwd) {
        // The wait ends only once the value is 0 or above, so -1 marks no answer yet and the
        // helper expects error codes to be non-negative.
        final int[] got = {-1};
        AccountManager.getInstance().login(phone, pwd, new UserCallback() {
            @Override
            public void onSuccess(User user) {
                got[0] = 0;
            }

            @Override
            public void onFail(int error, DataHull hull) {
                got[0] = error;
            }
        });
        Wait.until("login answer", () -> got[0] >= 0);
        return got[0];
    }

    @Test
    public void codeAndNewPasswordReplaceTheOldOne() {
        String phone = Wait.freshPhone();
        Wait.register(phone, "old123");

        FindPwdRight find = Robolectric.buildActivity(FindPwdRight.class).setup().get();
        ((EditText) find.findViewById(R.id.fpw_user_name_telephoneNumber_right_et)).setText(phone);
        // The right nav button requests the code; the screen finishing marks that the request was
        // answered.
        find.findViewById(R.id.nav_right_btn).performClick();
        Wait.until("code sent", find::isFinishing);
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(ReSetPwd.class.getName(), next.getComponent().getClassName());

        // Built from the intent FindPwdRight started, so it carries whatever that screen passed
        // along.
        ReSetPwd reset = Robolectric.buildActivity(ReSetPwd.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.input_verification_code_et)).setText(LocalServer.get().lastCode(phone));
        ((EditText) reset.findViewById(R.id.set_my_new_pwd_et)).setText("new456");
        ((EditText) reset.findViewById(R.id.set_mypsw_confirm_et)).setText("new456");
        reset.findViewById(R.id.nav_right_btn).performClick();
        Wait.until("reset", reset::isFinishing);
        // A successful reset finishes the screen and sends the user to Login.
        assertEquals(Login.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // Any non-zero value means the old password was refused.
        assertTrue(login(phone, "old123") != 0);
        assertEquals(0, login(phone, "new456"));
        assertEquals(phone, AccountManager.getInstance().getUserMobile());
    }
}
