/*
 * Collects request parameters as strings in a HashMap. Each put skips null values and returns the
 * builder, so calls can chain. The putX helpers read the signed-in state from AccountManager, the
 * build info and the last known location at the moment they run, and build hands back the
 * collected map.
 */
package com.fm1031.app.util.request;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.fm1031.app.util.account.AccountManager;

import java.util.HashMap;
import java.util.Map;

import lx.af.base.AbsBaseApp;
import lx.af.utils.SystemUtils;

/**
 * Builds request params; a null value is left out.
 */
public class ParamBuilder {

    /**
     * Always a fresh copy of any base map, so put never changes the caller's map.
     */
    private final HashMap<String, String> mParams;

    private ParamBuilder(Map<String, String> base) {
        mParams = base == null ? new HashMap<String, String>() : new HashMap<String, String>(base);
    }

    public static ParamBuilder newInstance() {
        return new ParamBuilder(null);
    }

    public static ParamBuilder newInstance(Map<String, String> base) {
        return new ParamBuilder(base);
    }

    /**
     * String.valueOf turns numbers and booleans into plain text; a later put with the same key
     * replaces the earlier value.
     */
    public ParamBuilder put(String key, Object value) {
        if (value != null) {
            mParams.put(key, String.valueOf(value));
        }
        return this;
    }

    /** token, only while logged in */
    public ParamBuilder putToken() {
        AccountManager am = AccountManager.getInstance();
        // When logged out, no token key is added at all, not even an empty one.
        return am.isLogin() ? put("token", am.getToken()) : this;
    }

    /** uid, 0 when logged out */
    public ParamBuilder putUserId() {
        return put("uid", AccountManager.getInstance().getUserId());
    }

    public ParamBuilder putUserMobile() {
        return put("mobile", AccountManager.getInstance().getUserMobile());
    }

    /** deviceInfo: client type (1 = android), app version code, model, os version */
    public ParamBuilder putDeviceInfo() {
        // For example "1,57,Pixel 5,11" for version code 57 on Android 11.
        return put("deviceInfo", "1," + SystemUtils.getAppVersionCode() + "," + Build.MODEL + "," + Build.VERSION.RELEASE);
    }

    /** location: "lat,lng" of the last known location, empty when unknown */
    public ParamBuilder putLocation() {
        String location = "";
        LocationManager lm = (LocationManager) AbsBaseApp.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            try {
                Location last = null;
                // getProviders(true) lists only enabled providers; the fix with the newest time
                // among them wins.
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                }
                if (last != null) {
                    // For example "31.23,121.47"; doubles print in Java's default form, so more
                    // digits may follow.
                    location = last.getLatitude() + "," + last.getLongitude();
                }
            } catch (SecurityException ignored) {
                // no location permission
            }
        }
        // Always added, as an empty string when there is no location service, no fix or no
        // permission, because only null values are skipped.
        return put("location", location);
    }

    /** regClient: the client the user registers or signs in from */
    public ParamBuilder putRegClient() {
        return put("regClient", "android");
    }

    /**
     * Returns the builder's own map, so puts made after build still change it.
     */
    public Map<String, String> build() {
        return mParams;
    }
}
