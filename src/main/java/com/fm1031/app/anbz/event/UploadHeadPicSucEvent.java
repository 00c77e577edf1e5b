package com.fm1031.app.anbz.event;

public class UploadHeadPicSucEvent {
	
	/**
	 * Despite the name, this returns the avatar string, not a boolean.
	 */
	public String isChange() {
		return avatar;
	}

	private String avatar;

	public UploadHeadPicSucEvent(String bool) {
		this.avatar = bool;
	}
}
