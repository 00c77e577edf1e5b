/*
 * Stores booleans, strings and ints in one private SharedPreferences file named PREF_NAME. The
 * file is looked up through AbsBaseApp.getContext on every call, so the application must already
 * be attached.
 */
package lx.af.manager;

import android.content.Context;
import android.content.SharedPreferences;

import lx.af.base.AbsBaseApp;

/**
 * Persistent key-value store on the app's SharedPreferences.
 */
public class KV {

    private static final String PREF_NAME = "lx_af_kv";

    private static SharedPreferences sp() {
        return AbsBaseApp.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void put(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
