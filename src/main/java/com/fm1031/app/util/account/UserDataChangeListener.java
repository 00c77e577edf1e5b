package com.fm1031.app.util.account;

import com.fm1031.app.model.User;

/**
 * Told when the signed-in user's token or data changes; may be called off the UI thread.
 */
public interface UserDataChangeListener {

    void onUserTokenChanged(String token);

    void onUserDataChanged(User user);
}
