/*
 * Video key, thumbnail key and length in seconds of a clip, serializable as a plain value;
 * toString prints all three fields.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class VideoInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose public String videoKey;
	@Expose public String videoThumbKey;
	/** seconds */
	@Expose public int videoLen;

	public VideoInfo() {
	}

	@Override
	public String toString() {
		return "VideoInfo{videoKey=" + videoKey + ", videoThumbKey=" + videoThumbKey + ", videoLen=" + videoLen + "}";
	}
}
