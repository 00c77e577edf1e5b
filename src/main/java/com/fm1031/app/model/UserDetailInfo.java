/*
 * A user's profile fields without an id; is_public and invisiable use the same field names as in
 * User.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

public class UserDetailInfo {
	@Expose public String userName;
	/** "1" male, "2" female */
	@Expose public String sex;
	@Expose public String avatar;
	@Expose public String mobile;
	@Expose public int is_public;
	@Expose public int invisiable;

	public UserDetailInfo() {
	}
}
