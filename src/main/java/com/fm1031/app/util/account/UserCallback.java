package com.fm1031.app.util.account;

import com.fm1031.app.model.User;

import lx.af.request.DataHull;

/**
 * Result of an AccountManager call, on the UI thread. On failure hull may be null when no
 * request was made.
 */
public interface UserCallback {

    void onSuccess(User user);

    void onFail(int error, DataHull hull);
}
