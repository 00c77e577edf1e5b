package com.fm1031.app.util.account;

import com.fm1031.app.model.User;

public interface ThirdPartyAuthCallback {

    /** bounded: the platform account is bound to a user of ours, who is now signed in */
    void onAuthSuccess(User user, ThirdPartyAuthInfo info, boolean bounded);

    void onAuthFail(int error);
}
