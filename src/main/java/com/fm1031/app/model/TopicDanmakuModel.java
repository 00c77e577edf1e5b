/*
 * Wrapper for DanmakuModel, one message of a topic's comment stream, carrying the sender's avatar,
 * name and the message text.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

public class TopicDanmakuModel {

	public static class DanmakuModel {
		/** 1 plain message, 2 and 3 rewards */
		@Expose public int type;
		@Expose public String avatar;
		@Expose public String content;
		@Expose public String userName;
	}
}
