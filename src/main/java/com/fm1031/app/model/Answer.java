/*
 * Gson-mapped reply carrying its author and target user, status, timestamp and location.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * name:首页-问题问题详情-回答页面-回复
 */

public class Answer implements Serializable { //回复

	// 回复 提问者就是
	public static boolean isCaiNa;

	@Expose public String id;
	@Expose public String content;
	@Expose public int status;
	@Expose public UserInfo toUserInfo;/** 回复朝向人 */
	@Expose public UserInfo userInfo;
	/**
	 * A long here, whereas Question stores createtime as a string.
	 */
	@Expose public long createtime;
	@Expose public String street;
	@Expose public String cityCode;
}
