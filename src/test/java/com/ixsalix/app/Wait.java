package com.ixsalix.app;

import com.fm1031.app.model.User;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.account.UserCallback;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import lx.af.request.DataHull;

import static org.junit.Assert.fail;

/** Test helpers: run the main looper until the app's worker threads have answered; log the seed user in. */
public final class Wait {

    public static final String SEED_PHONE = "13800000000";
    public static final String SEED_PASSWORD = "test123";

    private Wait() {
    }

    /** Runs the main looper (and its due tasks) until cond holds, for at most 15 s. */
    public static void until(String what, Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(cond.call())) {
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** Logs the seed user in through AccountManager, as the Login screen does. */
    public static User login() {
        final User[] got = new User[1];
        AccountManager.getInstance().login(SEED_PHONE, SEED_PASSWORD, new UserCallback() {
            @Override
            public void onSuccess(User user) {
                got[0] = user;
            }

            @Override
            public void onFail(int error, DataHull hull) {
                fail("seed login failed: " + error);
            }
        });
        until("login", () -> got[0] != null);
        return got[0];
    }
}
