/*
 * Event carrying one avatar string, fixed at construction.
 */
package com.fm1031.app.anbz.event;

public class UploadHeadPicSucEvent {
	
	public String getAvatar() {
		return avatar;
	}

	private String avatar;

	public UploadHeadPicSucEvent(String avatar) {
		this.avatar = avatar;
	}
}
