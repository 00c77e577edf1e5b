package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The signed-in user, as login returns it.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose public int userId;
	@Expose public String userName;
	@Expose public String token;
	@Expose public String avatar;
	@Expose public String mobile;
	/** "1" male, "2" female */
	@Expose public String sex;
	/** 牛宝 balance */
	@Expose public int coin;
	/** 2 = location hidden */
	@Expose public int is_public;
	/** 1 = hidden from others */
	@Expose public int invisiable;
	@Expose public String cityCode;
}
