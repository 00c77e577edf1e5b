/*
 * Immutable event reporting a login-state change: whether the user is now logged in, whether the
 * login was automatic, and the third-party type used, if any. Nothing can be changed after
 * construction.
 */
package com.fm1031.app.event;

import com.fm1031.app.util.account.ThirdPartyType;

/**
 * 用户异步线程登录状态改变事件通知
 */
public class LoginStateChangeEvent {
	private boolean isLogin;
	private boolean isAutoLogin;
	private ThirdPartyType type;

	public LoginStateChangeEvent(boolean isLogin, boolean isAutoLogin, ThirdPartyType type) {
		this.isLogin = isLogin;
		this.isAutoLogin = isAutoLogin;
		this.type = type;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public boolean isThirdLogin() {
		// Returns true for any non-null type; neither login flag is consulted.
		return getThirdPartyType() != null;
	}

	public ThirdPartyType getThirdPartyType() {
		return type;
	}

	@Override
	public String toString() {
		return "LoginStateChangeEvent{" +
				"isLogin=" + isLogin +
				", isAutoLogin=" + isAutoLogin +
				", type=" + type +
				'}';
	}
}
