/*
 * The account lives in three volatile fields (user, password, third-party type) mirrored in KV
 * under three keys; init restores them, signIn and logout replace all three, and the update
 * methods and request callbacks change fields of the current User in place. Every change goes
 * through onUserChanged, which rewrites the saved user JSON and calls the registered listeners.
 * Overlapping autoLogin calls queue their callbacks behind one request. init must run before
 * thirdPartyLoginActivityResult can forward anything.
 */
package com.fm1031.app.util.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fm1031.app.act.member.Login;
import com.fm1031.app.event.LoginStateChangeEvent;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.ThirdPartyLogin;
import com.fm1031.app.model.User;
import com.fm1031.app.model.UserDetailInfo;
import com.fm1031.app.util.net.GsonUtil;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import de.greenrobot.event.EventBus;
import lx.af.manager.KV;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.AlertUtils;

/**
 * The signed-in user: kept in KV across launches, changed by the login calls and the update*
 * mutators, which save it and tell the listeners. Login state changes are posted (sticky) as
 * LoginStateChangeEvent. Callbacks come on the UI thread.
 */
public class AccountManager {

    /** no saved account to sign in with */
    public static final int ERR_NO_ACCOUNT = 700;
    /** the platform sign-in failed */
    public static final int ERR_AUTH_FAILED = 701;
    /** the platform sign-in was cancelled */
    public static final int ERR_AUTH_CANCELED = 702;

    /**
     * The user is stored as JSON and the third-party type by its enum name.
     */
    private static final String KEY_USER = "account_user";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_THIRD_PARTY = "account_third_party";

    private static AccountManager sInstance;

    private Context mContext;
    /**
     * Readers copy this field to a local before using it, so a logout between the null check and
     * the read cannot cause a NullPointerException.
     */
    private volatile User mUser;
    private volatile String mPassword;
    private volatile ThirdPartyType mThirdPartyType;
    /**
     * Listeners are held weakly: one with no other reference drops out without being removed, so a
     * listener kept only here, such as an anonymous one, can vanish.
     */
    private final Set<UserDataChangeListener> mListeners =
            Collections.newSetFromMap(new WeakHashMap<UserDataChangeListener, Boolean>());
    /**
     * Callbacks waiting for the auto login in flight; this list and mAutoLoginRunning are guarded
     * by locking the list.
     */
    private final List<UserCallback> mAutoLoginCallbacks = new ArrayList<>();
    private boolean mAutoLoginRunning;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountManager();
        }
        return sInstance;
    }

    /** Restores the saved user; a restored login is posted as an auto login. */
    public static void init(Context context) {
        AccountManager am = getInstance();
        // Only the application context is kept, so the singleton holds no activity.
        am.mContext = context.getApplicationContext();
        am.mUser = GsonUtil.json2Object(KV.getString(KEY_USER, null), User.class);
        am.mPassword = KV.getString(KEY_PASSWORD, null);
        String type = KV.getString(KEY_THIRD_PARTY, null);
        am.mThirdPartyType = type == null ? null : ThirdPartyType.valueOf(type);
        // The event is posted only when a token was restored, with the auto-login flag true; a
        // logged-out start posts nothing.
        if (am.isLogin()) {
            EventBus.getDefault().postSticky(new LoginStateChangeEvent(true, true, am.mThirdPartyType));
        }
    }

    public static void thirdPartyLoginActivityResult(int requestCode, int resultCode, Intent data) {
        // Umeng needs the activity result to finish a platform sign-in; before init there is no
        // context and the result is dropped.
        Context context = getInstance().mContext;
        if (context != null) {
            UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Toasts the server's message of a failed login, else one for the error. */
    public static void handleLoginFail(int errorCode, DataHull hull) {
        // With a response, the JsonHolder error handler reports it; without one, only the code is
        // shown, so a cancelled sign-in shows 702.
        if (hull != null) {
            ErrorHandlerFactory.typeJsonHolder().handleError(hull);
        } else {
            AlertUtils.toastShort("登录失败(" + errorCode + ")");
        }
    }

    public boolean isLogin() {
        User user = mUser;
        // A user record without a token counts as logged out.
        return user != null && !TextUtils.isEmpty(user.token);
    }

    public boolean isThirdPartyLogin() {
        return isLogin() && mThirdPartyType != null;
    }

    public boolean isSelf(int userId) {
        // When logged out this is false even for id 0, the value getUserId returns then.
        return isLogin() && getUserId() == userId;
    }

    public User getUser() {
        return mUser;
    }

    /** 0 when logged out */
    public int getUserId() {
        User user = mUser;
        return user == null ? 0 : user.userId;
    }

    public String getToken() {
        User user = mUser;
        return user == null ? null : user.token;
    }

    public String getUserName() {
        User user = mUser;
        return user == null ? null : user.userName;
    }

    public String getUserAvatar() {
        User user = mUser;
        return user == null ? null : user.avatar;
    }

    public String getUserMobile() {
        User user = mUser;
        return user == null ? null : user.mobile;
    }

    public String getCityCode() {
        User user = mUser;
        return user == null ? null : user.cityCode;
    }

    /** the plain password saved at the last password login */
    public String getPassword() {
        return mPassword;
    }

    /** 牛宝 balance */
    public int getNb() {
        User user = mUser;
        return user == null ? 0 : user.coin;
    }

    /** Opens the login screen when logged out. */
    public boolean checkLoginWithUi(Context context) {
        if (isLogin()) {
            return true;
        }
        Intent intent = new Intent(context, Login.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; from an
        // activity, the login screen opens in that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    public boolean checkLoginWithToast(Context context) {
        if (isLogin()) {
            return true;
        }
        AlertUtils.toastShort("请先登录");
        return false;
    }

    public void addUserDataChangeListener(UserDataChangeListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    public void removeUserDataChangeListener(UserDataChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void updateNb(int nb) {
        // These mutators change the User in place and save it; with nobody logged in they do
        // nothing and call no listener. tokenChanged is false, so listeners get only
        // onUserDataChanged.
        User user = mUser;
        if (user != null) {
            user.coin = nb;
            onUserChanged(false);
        }
    }

    public void updateUname(String userName) {
        User user = mUser;
        if (user != null) {
            user.userName = userName;
            onUserChanged(false);
        }
    }

    public void updateSex(String sex) {
        User user = mUser;
        if (user != null) {
            user.sex = sex;
            onUserChanged(false);
        }
    }

    public void updateAvatar(String avatar) {
        User user = mUser;
        if (user != null) {
            user.avatar = avatar;
            onUserChanged(false);
        }
    }

    public void login(String userName, final String password, final UserCallback callback) {
        RequestFactory.User.login(userName, password).requestAsync(new RequestCallback<JsonHolder<User>>() {
            @Override
            public void onRequestComplete(DataHull<JsonHolder<User>> d) {
                // A success with no user in data counts as failure, reported by fail() as
                // DataHull.ERR_DATA_NULL.
                if (d.isRequestSuccess() && d.getParsedData().data != null) {
                    // The password is kept so autoLogin can reuse it; any third-party type is
                    // cleared.
                    signIn(d.getParsedData().data, password, null, false);
                    callback.onSuccess(mUser);
                } else {
                    fail(callback, d);
                }
            }
        });
    }

    /** Signs in again with the saved user id and password; concurrent calls share one request. */
    public void autoLogin(UserCallback callback) {
        // User and password are read once here, so the request uses the values from call time.
        final User user = mUser;
        final String password = mPassword;
        // Third-party sign-ins save no password, so they always end here with ERR_NO_ACCOUNT.
        if (user == null || TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.onFail(ERR_NO_ACCOUNT, null);
            }
            return;
        }
        // Each non-null callback is queued, and only a caller that finds no request running sends
        // one: two calls before the reply give one request and two callbacks. A null callback
        // still starts a request if none is running, but nothing is queued for it.
        synchronized (mAutoLoginCallbacks) {
            if (callback != null) {
                mAutoLoginCallbacks.add(callback);
            }
            if (mAutoLoginRunning) {
                return;
            }
            mAutoLoginRunning = true;
        }
        RequestFactory.User.autoLogin(user.userId, password).requestAsync(new RequestCallback<JsonHolder<User>>() {
            @Override
            public void onRequestComplete(DataHull<JsonHolder<User>> d) {
                List<UserCallback> callbacks;
                // The queue is copied and cleared under the lock before any callback runs, so a
                // callback that calls autoLogin again starts a new request instead of joining the
                // one that finished.
                synchronized (mAutoLoginCallbacks) {
                    callbacks = new ArrayList<>(mAutoLoginCallbacks);
                    mAutoLoginCallbacks.clear();
                    mAutoLoginRunning = false;
                }
                User current = mUser;
                boolean ok = d.isRequestSuccess() && d.getParsedData().data != null
                        && current != null && current.userId == user.userId;
                if (ok) {
                    signIn(d.getParsedData().data, password, null, true);
                }
                for (UserCallback cb : callbacks) {
                    if (ok) {
                        cb.onSuccess(mUser);
                    } else {
                        fail(cb, d);
                    }
                }
            }
        });
    }

    /** Gets a new token for the saved user (callback may be null). */
    public void refreshToken(UserCallback callback) {
        // Behaves exactly like autoLogin, including the shared request and ERR_NO_ACCOUNT when no
        // password is saved.
        autoLogin(callback);
    }

    /** Loads the user's details into the saved user. */
    public void getUserDetail(final UserCallback callback) {
        RequestFactory.User.getUserDetailInfo().requestAsync(new RequestCallback<JsonHolder<UserDetailInfo>>() {
            @Override
            public void onRequestComplete(DataHull<JsonHolder<UserDetailInfo>> d) {
                User user = mUser;
                // A failed request is reported first; a logout while waiting gives ERR_NO_ACCOUNT.
                if (!d.isRequestSuccess()) {
                    fail(callback, d);
                } else if (user == null) {
                    callback.onFail(ERR_NO_ACCOUNT, d);
                } else {
                    UserDetailInfo info = d.getParsedData().data;
                    // Null fields in the reply keep the saved values; is_public and invisiable are
                    // copied without a null check.
                    if (info.userName != null) user.userName = info.userName;
                    if (info.sex != null) user.sex = info.sex;
                    if (info.avatar != null) user.avatar = info.avatar;
                    if (info.mobile != null) user.mobile = info.mobile;
                    user.is_public = info.is_public;
                    user.invisiable = info.invisiable;
                    onUserChanged(false);
                    callback.onSuccess(user);
                }
            }
        });
    }

    public void modifyPassword(String oldPwd, final String newPwd, final UserCallback callback) {
        RequestFactory.User.modifyPwd(oldPwd, newPwd).requestAsync(new RequestCallback<JsonHolder<String>>() {
            @Override
            public void onRequestComplete(DataHull<JsonHolder<String>> d) {
                if (d.isRequestSuccess()) {
                    // The new password replaces the saved one only if one was saved, that is after
                    // a password login; a third-party account keeps none, so autoLogin stays
                    // unavailable.
                    if (mPassword != null) {
                        mPassword = newPwd;
                        KV.put(KEY_PASSWORD, newPwd);
                    }
                    callback.onSuccess(mUser);
                } else {
                    fail(callback, d);
                }
            }
        });
    }

    public void resetPassword(String uid, String mobile, String vcode, String password, final UserCallback callback) {
        RequestFactory.User.resetPwd(uid, mobile, vcode, password).requestAsync(new RequestCallback<JsonHolder<String>>() {
            @Override
            public void onRequestComplete(DataHull<JsonHolder<String>> d) {
                // Nothing local changes: the saved password stays as it was, and the callback gets
                // the current user, which may be null.
                if (d.isRequestSuccess()) {
                    callback.onSuccess(mUser);
                } else {
                    fail(callback, d);
                }
            }
        });
    }

    public void bindPhone(final String phone, String vcode, final UserCallback callback) {
        RequestFactory.User.bindPhone(phone, vcode).requestAsync(new RequestCallback<JsonHolder<String>>() {
            @Override
            public void onRequestComplete(DataHull<JsonHolder<String>> d) {
                if (d.isRequestSuccess()) {
                    User user = mUser;
                    // A logout before the reply skips the local update, and the callback then gets
                    // null.
                    if (user != null) {
                        user.mobile = phone;
                        onUserChanged(false);
                    }
                    callback.onSuccess(user);
                } else {
                    fail(callback, d);
                }
            }
        });
    }

    /** Signs in with the platform's account, then with ours bound to it. */
    public void thirdPartyLogin(Activity activity, final ThirdPartyType type, final ThirdPartyAuthCallback callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, type.getPlatform(), new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A completed platform call with no data is handled as an auth failure.
                if (data == null) {
                    callback.onAuthFail(ERR_AUTH_FAILED);
                    return;
                }
                final ThirdPartyAuthInfo info = new ThirdPartyAuthInfo();
                info.type = type;
                // "uid" wins when present, else "openid" is used; a map with only "openid" gives
                // that value.
                info.openId = data.get("uid") != null ? data.get("uid") : data.get("openid");
                info.accessToken = data.get("accessToken");
                info.nickName = data.get("name");
                info.avatar = data.get("iconurl");
                // Only nickname, access token and open id are sent; the avatar stays in info for
                // the callback.
                RequestFactory.User.thirdPartyLogin(type, info.nickName, null, info.accessToken, info.openId)
                        .requestAsync(new RequestCallback<ThirdPartyLogin>() {
                            @Override
                            public void onRequestComplete(DataHull<ThirdPartyLogin> d) {
                                if (d.isRequestSuccess()) {
                                    // No password is saved and the type is stored, so
                                    // isThirdPartyLogin becomes true and autoLogin answers
                                    // ERR_NO_ACCOUNT.
                                    signIn(d.getParsedData().user, null, type, false);
                                    callback.onAuthSuccess(mUser, info, true);
                                } else {
                                    // Server failures pass the DataHull status, not one of the
                                    // ERR_AUTH codes.
                                    callback.onAuthFail(d.getStatus());
                                }
                            }
                        });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callback.onAuthFail(ERR_AUTH_FAILED);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callback.onAuthFail(ERR_AUTH_CANCELED);
            }
        });
    }

    public void logout() {
        // Fields are cleared before onUserChanged, so listeners get a null user and a null token;
        // the stored user JSON is removed here because onUserChanged writes only a non-null user.
        mUser = null;
        mPassword = null;
        mThirdPartyType = null;
        KV.remove(KEY_USER);
        KV.remove(KEY_PASSWORD);
        KV.remove(KEY_THIRD_PARTY);
        onUserChanged(true);
        // The sticky logout event replaces the sticky login event for later subscribers, since
        // EventBus keeps one sticky event per type.
        EventBus.getDefault().postSticky(new LoginStateChangeEvent(false, false, null));
    }

    private void signIn(User user, String password, ThirdPartyType type, boolean isAutoLogin) {
        mUser = user;
        mPassword = password;
        mThirdPartyType = type;
        // A null password or type removes its stored key, so nothing from a previous account stays
        // behind.
        if (password != null) {
            KV.put(KEY_PASSWORD, password);
        } else {
            KV.remove(KEY_PASSWORD);
        }
        if (type != null) {
            KV.put(KEY_THIRD_PARTY, type.name());
        } else {
            KV.remove(KEY_THIRD_PARTY);
        }
        onUserChanged(true);
        EventBus.getDefault().postSticky(new LoginStateChangeEvent(true, isAutoLogin, type));
    }

    /** Saves the user and tells the listeners. */
    private void onUserChanged(boolean tokenChanged) {
        User user = mUser;
        if (user != null) {
            // The whole user is rewritten as JSON on every change; with no user nothing is
            // written.
            KV.put(KEY_USER, GsonUtil.objectToJson(user));
        }
        List<UserDataChangeListener> listeners;
        // Listeners are copied under the lock and called outside it, so one may add or remove
        // listeners while being called without a ConcurrentModificationException.
        synchronized (mListeners) {
            listeners = new ArrayList<>(mListeners);
        }
        for (UserDataChangeListener l : listeners) {
            // With tokenChanged, each listener gets the current token first, then the user;
            // otherwise it gets only the user.
            if (tokenChanged) {
                l.onUserTokenChanged(getToken());
            }
            l.onUserDataChanged(user);
        }
    }

    private static void fail(UserCallback callback, DataHull d) {
        // A request that succeeded yet reached here had no usable data and reports ERR_DATA_NULL;
        // otherwise the DataHull's status is passed on.
        callback.onFail(d.isRequestSuccess() ? DataHull.ERR_DATA_NULL : d.getStatus(), d);
    }
}
