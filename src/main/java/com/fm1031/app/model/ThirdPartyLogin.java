package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

/**
 * Answer of the third-party login: the user comes at top level, not inside a JsonHolder.
 */
public class ThirdPartyLogin {
	@Expose public int state;
	@Expose public String msg;
	@Expose public User user;
}
