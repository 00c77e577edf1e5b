/*
 * String checks that take null without throwing: emptiness, 11-digit mobile numbers, password
 * shape and a display width.
 */
package com.fm1031.app.util;

import java.util.regex.Pattern;

public final class StringUtil {

    /**
     * Eleven digits: a 1, then 3 to 9, then nine more; "13800000000" matches, "12800000000" does
     * not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,20}$");

    private StringUtil() {
    }

    public static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    /** null, "", only whitespace, or the literal "null". */
    public static boolean emptyAll(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isMobile(String s) {
        // The input is trimmed first, so surrounding spaces pass; the password check does not
        // trim.
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    /** 6-20 printable ASCII characters without spaces. */
    public static boolean isValidPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    /** Display length: a character outside ASCII counts 2. */
    public static int strLength(String s) {
        if (s == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // Counts UTF-16 chars, so "ab中" gives 1 + 1 + 2 = 4.
            len += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return len;
    }

    public static String getRealStr(String s, String def) {
        return emptyAll(s) ? def : s;
    }
}
