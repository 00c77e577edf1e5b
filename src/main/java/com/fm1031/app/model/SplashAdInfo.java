package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SplashAdInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** image key */
	@Expose public String pic;
	/** page opened on a tap */
	@Expose public String url;
}
