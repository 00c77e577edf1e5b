/*
 * Gson-mapped preview item with id, title, type, url and a share url. Unlike most sibling models,
 * it is not Serializable.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

/**
 * @description 一个朋友预显示的信息，对应于：FriendHintFragment
 */
public class ForeShowInfo {
	
	@Expose public String id;
	@Expose public String title;
	@Expose public int type;
	@Expose public String url;
	@Expose public String share_url;

	/**
	 * Prints only id and title.
	 */
	@Override
	public String toString() {
		return "ForeShowInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
	}
}
