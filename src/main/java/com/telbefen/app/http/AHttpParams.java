/*
 * Builds the shared request parameter map, an empty map for share URLs, and the WebView headers
 * from the current account state. Each call returns a new map, so callers can add entries without
 * affecting other callers.
 */
package com.telbefen.app.http;

import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;

import java.util.HashMap;
import java.util.Map;

import lx.af.utils.SystemUtils;

public class AHttpParams {

    public static HashMap<String,String> getInstance(){

        HashMap<String,String> params = new HashMap<String,String>();

        // token is added only for a logged-in account; otherwise the map is empty.
        if (AccountManager.getInstance().isLogin()){
            params.put("token", AccountManager.getInstance().getToken());
        }

        return  params;
    }

    public static HashMap<String,String> getShareUrlParams(){

        return new HashMap<String,String>();
    }


    public static Map<String, String> getWebViewHeader() {
        Map<String, String> extraHeaders = new HashMap<String, String>(3);
        // The value is "1," followed by the app version code, so version 42 gives "1,42".
        extraHeaders.put("Nbz-App", "1," + SystemUtils.getAppVersionCode());
        extraHeaders.put("Nbz-Uid", "" + AccountManager.getInstance().getUserId());
        // When StringUtil.emptyAll reports the token empty, an empty string is sent, so all three
        // headers are always present.
        extraHeaders.put("Nbz-Token", !StringUtil.emptyAll(AccountManager.getInstance().getToken()) ? AccountManager.getInstance().getToken() : "");
        return extraHeaders;
    }
}
