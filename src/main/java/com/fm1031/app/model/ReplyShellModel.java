/*
 * Gson-mapped reply with author and target user, timestamp and location. It matches Answer except
 * that status is a string here and toContent is added.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * name:首页-问题问题详情-回答页面-回复  //这个没用了
 */

public class ReplyShellModel implements Serializable { //回复

	@Expose public String id;
	@Expose public String content;
	@Expose public String status;
	@Expose public String toContent;
	@Expose public UserInfo toUserInfo;
	@Expose public UserInfo userInfo;
	@Expose public long createtime;
	@Expose public String street;
	@Expose public String cityCode;
}
