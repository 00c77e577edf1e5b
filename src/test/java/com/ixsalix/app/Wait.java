package com.ixsalix.app;

import com.fm1031.app.model.User;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.account.UserCallback;
import com.fm1031.app.util.request.RequestFactory;

import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import lx.af.request.DataHull;
import lx.af.request.RequestImpl;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Test helpers: run the main looper until the app's worker threads have answered; log the seed or a new user in. */
public final class Wait {

    public static final String SEED_PHONE = "13800000000";
    public static final String SEED_PASSWORD = "test123";
    private static final int PHONE_BASE = new Random().nextInt(50000000);
    private static int phones;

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

    /** Runs one of the app's requests and returns its answer. */
    public static DataHull answer(RequestImpl r) {
        final DataHull[] got = new DataHull[1];
        r.requestAsync(d -> got[0] = d);
        until("answer", () -> got[0] != null);
        return got[0];
    }

    /** A phone number no other call in this run has handed out. */
    public static String freshPhone() {
        return String.format("139%08d", PHONE_BASE + ++phones);
    }

    /** Logs the seed user in through AccountManager, as the Login screen does. */
    public static User login() {
        return login(SEED_PHONE, SEED_PASSWORD);
    }

    /** Registers a fresh user through the app's requests and logs it in; returns its phone. */
    public static String newUser(String pwd) {
        String phone = freshPhone();
        register(phone, pwd);
        login(phone, pwd);
        return phone;
    }

    /** Registers phone with pwd through the app's code and register requests. */
    public static void register(String phone, String pwd) {
        assertTrue(answer(RequestFactory.User.getVCode(phone)).isRequestSuccess());
        assertTrue(answer(RequestFactory.User.regSetPwd(phone, LocalServer.get().lastCode(phone), pwd)).isRequestSuccess());
    }

    private static User login(String phone, String pwd) {
        User[] got = new User[1];
        AccountManager.getInstance().login(phone, pwd, into(got));
        until("login", () -> got[0] != null);
        return got[0];
    }

    /** A callback that puts the user it gets into got[0] and fails the test on an error. */
    public static UserCallback into(User[] got) {
        return new UserCallback() {
            @Override
            public void onSuccess(User user) {
                got[0] = user;
            }

            @Override
            public void onFail(int error, DataHull hull) {
                fail("request failed: " + error);
            }
        };
    }
}
