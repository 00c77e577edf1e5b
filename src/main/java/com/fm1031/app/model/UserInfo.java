/*
 * Id and name of another user, serializable as a plain value. startUserDetailActivity opens that
 * user's detail screen by userId, and toString prints both fields.
 */
package com.fm1031.app.model;

import android.content.Context;

import com.fm1031.app.activity.common.UserDetailActivity;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Another user, as shown beside posts and replies.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose public String userId;
	@Expose public String userName;

	public UserInfo() {
	}

	/**
	 * The string userId is passed as is; a null id is handed on without a check.
	 */
	public void startUserDetailActivity(Context context) {
		UserDetailActivity.start(context, userId);
	}

	@Override
	public String toString() {
		return "UserInfo{userId=" + userId + ", userName=" + userName + "}";
	}
}
