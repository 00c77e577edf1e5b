/*
 * Gives all callers one shared Gson, created when the class loads.
 */
package lx.af.utils;

import com.google.gson.Gson;

/**
 * The shared Gson instance.
 */
public class GsonManager {

    private static final Gson sGson = new Gson();

    public static Gson getGson() {
        return sGson;
    }
}
