/*
 * Holds a voice clip key and its length. It offers copy and field constructors and builds the
 * playback URL from the key.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AudioInfo implements Serializable {

	@Expose public String voiceKey;
	@Expose public String voiceLen;

	public AudioInfo() {
	}

	/**
	 * Copies both fields from another instance; a null argument throws NullPointerException.
	 */
	public AudioInfo(AudioInfo audioInfo) {
		this.voiceKey = audioInfo.voiceKey;
		this.voiceLen = audioInfo.voiceLen;
	}

	public AudioInfo(String voiceKey, String voiceLen) {
		this.voiceKey = voiceKey;
		this.voiceLen = voiceLen;
	}

	/**
	 * Appends voiceKey to a fixed base; a null key puts the text null into the URL.
	 */
	public String getPlayUrl() {
		return "http://audio.example/get.php?id=" + voiceKey;
	}

	@Override
	public String toString() {
		return "AudioInfo [voiceKey=" + voiceKey + ", voiceLen=" + voiceLen
				+ "]";
	}

}
