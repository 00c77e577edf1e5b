package com.fm1031.app.model.webview;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * A message from a web page through the JS bridge.
 */
public class RichBaseRcvModel {
	@Expose public int type;
	/** the user token, encrypted with the md5 of the password */
	@Expose public String kb_key;
	@Expose public Map<String, Object> data;
}
