/*
 * Gson-mapped prize with title, picture, content, validity status and creation time held as a
 * string.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * name:长久抽奖
 */
public class Prize implements Serializable {
	@Expose public String id;
	@Expose public String title;
	@Expose public String pic;
	@Expose public String content;
	@Expose public int status;// 1:有效 0:无效
	@Expose public String createtime;

	/**
	 * Leaves out title and status.
	 */
	@Override
	public String toString() {
		return "Prize [id=" + id + ", pic=" + pic + ", content=" + content + ", createtime=" + createtime + "]";
	}
}
