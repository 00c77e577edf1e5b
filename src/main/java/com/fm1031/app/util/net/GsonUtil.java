/*
 * Thin wrappers over the shared Gson instance: two parsers, one for a plain class and one for a
 * generic TypeToken, each turning null input or a runtime parse failure into null, plus a
 * serializer.
 */
package com.fm1031.app.util.net;

import com.google.gson.reflect.TypeToken;

import lx.af.utils.GsonManager;

/**
 * Gson helpers; the parse methods return null for null or invalid input.
 */
public class GsonUtil {

    public static <T> T json2Object(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        // Gson reports syntax and type errors as runtime exceptions, so malformed JSON also comes
        // back as null; callers can't tell it from null input.
        try {
            return GsonManager.getGson().fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Use this for generic targets such as JsonHolder<T>, whose type arguments a Class can't
     * carry.
     */
    public static <T> T fromJson(String json, TypeToken<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GsonManager.getGson().fromJson(json, type.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String objectToJson(Object obj) {
        return GsonManager.getGson().toJson(obj);
    }
}
