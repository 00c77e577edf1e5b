/*
 * Gson-mapped push message with an id, a type code, a title, a data string and a url.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PushDataModel implements Serializable {
	
	@Expose public String id;

	// 推送类型：1话题类型 2活动类型 3促销类型 4普通类型（data带URL）
	@Expose public int type;

	@Expose public String title;
	@Expose public String data;
	@Expose public String url;
	
}
