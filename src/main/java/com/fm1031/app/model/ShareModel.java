package com.fm1031.app.model;

import com.fm1031.app.util.ShareHelper;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * What to share, as a web page sends it.
 */
public class ShareModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose public String title;
	@Expose public String content;
	@Expose public String url;
	@Expose public String pic;
	@Expose public ShareHelper.ShareType type;
}
