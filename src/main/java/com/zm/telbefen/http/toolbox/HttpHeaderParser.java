/*
 * Reads the charset and cache lifetime from response headers. The lookups use exact header names.
 * They still match any case when the map is the case-insensitive TreeMap that RequestQueue builds.
 */
package com.zm.telbefen.http.toolbox;

import com.zm.telbefen.http.Cache;
import com.zm.telbefen.http.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HttpHeaderParser {

    /** The charset parameter of Content-Type, or UTF-8 when there is none. */
    public static String parseCharset(Map<String, String> headers) {
        String type = headers == null ? null : headers.get("Content-Type");
        if (type != null) {
            for (String param : type.split(";")) {
                String[] kv = param.trim().split("=", 2);
                if (kv.length == 2 && kv[0].trim().equalsIgnoreCase("charset")) {
                    // Quotes are stripped: charset="ISO-8859-1" yields ISO-8859-1.
                    return kv[1].trim().replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }

    /**
     * Cache entry from Cache-Control (max-age, no-cache, no-store) or Expires/Date; null when the
     * response must not be cached.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Map<String, String> headers = response.headers;
        long now = System.currentTimeMillis();
        long ttl = 0;
        String cc = headers == null ? null : headers.get("Cache-Control");
        if (cc != null) {
            for (String token : cc.split(",")) {
                token = token.trim();
                // Token comparison is case-sensitive, and one no-cache or no-store token disables
                // caching regardless of its position.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                }
                if (token.startsWith("max-age=")) {
                    try {
                        // max-age=60 gives ttl = now + 60000. A value that is not a number leaves
                        // ttl unchanged.
                        ttl = now + Long.parseLong(token.substring(8)) * 1000;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        } else if (headers != null) {
            // Expires and Date are used only when there is no Cache-Control header. Expires 10
            // minutes after Date gives now + 600000, so any offset between the server's clock and
            // this device does not matter.
            long date = parseDate(headers.get("Date"));
            long expires = parseDate(headers.get("Expires"));
            if (date > 0 && expires > date) {
                ttl = now + (expires - date);
            }
        }
        // Without a usable lifetime, ttl stays 0 and the entry is still returned, but it is
        // expired at once and so never served.
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.ttl = ttl;
        entry.responseHeaders = headers;
        return entry;
    }

    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, and
        // several worker threads parse at once. Input that is null or not in this pattern yields
        // 0.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
