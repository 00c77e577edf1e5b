/*
 * Asks the server for the share token on each init call, only when logged in, and stores the reply
 * in KV without returning it; callers read the key later.
 */
package com.fm1031.app.util;

import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.RequestFactory;

import lx.af.manager.KV;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

/** Fetches the logged-in user's share token and keeps it in KV under "share_token". */
public final class ShareTokenPool {

    private ShareTokenPool() {
    }

    public static void init() {
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        RequestFactory.User.getShareToken().requestAsync(new RequestCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onRequestComplete(DataHull d) {
                // A failed request leaves any earlier saved token in place; a successful one
                // overwrites it with the reply's data.
                if (d.isRequestSuccess()) {
                    JsonHolder<String> json = (JsonHolder<String>) d.getParsedData();
                    KV.put("share_token", json.data);
                }
            }
        });
    }
}
