/*
 * Gson-mapped notice or draw entry with title, content, link, picture and type. Equality and
 * hashing use id only, so lookups and sets treat entries with the same id as one, and two null ids
 * count as equal.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * name:长久抽奖
 */
public class Notice implements Serializable {
	@Expose public String id;
	@Expose public String title;
	@Expose public String content;
	@Expose public String url;
	@Expose public int view; // 标识  0的时候是没中奖，1的时候是中奖了
	@Expose public int type; //活动类型，1跳转页面，2外部链接 ，3信息详情
	@Expose public long createtime;
	@Expose public String pic; // 通知图片url
	
	@Expose @SerializedName("extend_word") public String extendWord; // 红色分享语

	/**
	 * Not exposed, and not used by equals or hashCode.
	 */
	public boolean isLove;

	@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Notice)) return false;

        Notice notice = (Notice) o;

        return !(id != null ? !id.equals(notice.id) : notice.id != null);

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
