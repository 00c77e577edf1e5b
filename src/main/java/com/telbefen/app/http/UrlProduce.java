/*
 * Builds request URLs by merging an existing query string with the caller's parameters, the
 * account's uid and, unless a share link is being built, the login token. The query is split into
 * a map, the parameters override matching keys, and the URL is rebuilt from key=value pairs joined
 * by "&". Values are appended unencoded, and HashMap order sets the order of the parameters.
 */
package com.telbefen.app.http;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.fm1031.app.util.Log;
import com.fm1031.app.util.account.AccountManager;

import java.util.HashMap;

public class UrlProduce {

    public static final String TAG = "UrlProduce";

    public static String getUrl(String url, @NonNull HashMap<String, String> params) {
        return getUrl(url, params, false);
    }

    /**
     * Changes the caller's map: any token is removed, uid is added, and token is added back when
     * allowed. A null url is returned unchanged.
     */
    public static String getUrl(String url, @NonNull HashMap<String, String> params, boolean isShareUrl) {
        Log.i(TAG, "----getUrl--a---url:" + url);
        if (url != null) {

            if (params == null) {
                params = new HashMap<>();
            }
            Uri srcUri = Uri.parse(url);
            String query = srcUri.getEncodedQuery();

            HashMap<String, String> queryMap = new HashMap<>();
            if (query != null) {
                // Cuts the query and its "?" off the URL; for "a/b?x=1" with query "x=1" that is 7
                // - 3 - 1 = 3 characters, leaving "a/b".
                url = url.substring(0, url.length() - query.length() - 1);
                queryMap = getQueryMap(query);
            }
            StringBuilder strB = new StringBuilder(url);


            // The caller's token is dropped first, so a share URL gets no token from params even
            // if one was passed in.
            if (params.containsKey("token")) {
                params.remove("token");
            }
            params.put("uid", "" + AccountManager.getInstance().getUserId());

            if (!isShareUrl && AccountManager.getInstance().isLogin()) {
                params.put("token", AccountManager.getInstance().getToken());
            }

            // Caller values win over keys of the same name from the original query.
            queryMap.putAll(params);

            // "?" is added back after the cut, the loop appends "key=value&" pairs, and the
            // substring trims the last "&". Since uid is always added, at least one pair exists;
            // "a/b" with x=1 and uid 5 gives "a/b?x=1&uid=5" in some order.
            if (!strB.toString().contains("?")) {
                strB.append("?");
            }
            for (String key : queryMap.keySet()) {
                strB.append(key);
                strB.append("=");
                strB.append(queryMap.get(key));
                strB.append("&");
            }

            url = strB.substring(0, strB.length() - 1);
        }
        Log.i(TAG, "----getUrl--b---url:" + url);

        return url;
    }

    public static String getUrl(String url) {
        return getUrl(url, new HashMap<String, String>());
    }

    /**
     * A later duplicate key overwrites the earlier one. A value keeps any "=" after the first.
     */
    public static HashMap<String, String> getQueryMap(String query) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        String[] params = query.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] keyValue = params[i].split("=", 2);
            // parameters without a value ("a" or "a=") map to an empty string
            queryMap.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        return queryMap;
    }
}
