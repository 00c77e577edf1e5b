/*
 * Gson-mapped badge counts for messages, activities, new prizes, announcements and merchants, plus
 * an androidVersion integer. my_prize is a string, while the other counts are ints.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

/**
 * 从服务器获取的消息 [ 公告、活动、消息、商家]的红点小标记消息数
 */
public class RedHintData{
	@Expose public int message;
	@Expose public int activity;
	@Expose public int new_prize;
	@Expose public String my_prize;
	/** 公告信息数量 */
	@Expose public int announce;
	/** 商家信息数量 */
	@Expose public int business;

	@Expose public int androidVersion;

	@Override
	public String toString() {
		return "RedHintData [message=" + message + ", activity=" + activity + ", new_prize=" + new_prize + ", my_prize=" + my_prize + ", announce="
				+ announce + ", business=" + business + ", androidVersion=" + androidVersion + "]";
	}
}
