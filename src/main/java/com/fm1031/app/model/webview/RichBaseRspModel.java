package com.fm1031.app.model.webview;

import com.google.gson.annotations.Expose;

/**
 * The app's answer to a web page through the JS bridge.
 */
public class RichBaseRspModel<T> {
	@Expose public String userId;
	@Expose public String token;
	@Expose public int type;
	@Expose public T data;

	public RichBaseRspModel() {
	}
}
