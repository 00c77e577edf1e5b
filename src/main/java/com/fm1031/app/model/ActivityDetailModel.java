/*
 * Gson-mapped activity detail: name, image list, quota and sign-up counts, date, address,
 * popularity, status and ids, plus hot-comment fields that topics reuse. The counts are held as
 * strings, so callers must parse them before doing arithmetic.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 百姓茶馆活动详情json数据
 */
public class ActivityDetailModel implements Serializable {
	
	@Expose public String name;
	@Expose public ArrayList<ImageInfoModel> pic;
	@Expose public String total;// 名额总数
	@Expose public String number;// 报名人数
	@Expose public String date;// 时间
	@Expose public String address;// 地址
	@Expose public String hits;// 人气参与
	@Expose public String status;
	@Expose public String id;// 活动id
	@Expose public String questionId;// 活动id
	@Expose public String subtitle;// 活动副标题

  /** 评论总数， 给话题使用  */
  @Expose public String comment_total;
  /** 热门评论的评论内容， 给话题使用 */
  @Expose public String comment_content;
  /** 热门评论的评论者姓名， 给话题使用 */
  @Expose public String comment_userName;
  /** 热门评论的图片， 给话题使用 */
  @Expose public String comment_pic;
  /** 热门评论的评论时间， 给话题使用 */
  @Expose public String comment_time;


	/**
	 * Prints every field except subtitle. Each pic entry is printed through
	 * ImageInfoModel.toString, which shows its index, url and size.
	 */
	@Override
	public String toString() {
		return "ActivityDetailModel [name=" + name + ", pic=" + pic + ", total=" + total + ", number=" + number + ", date=" + date + ", address="
				+ address + ", hits=" + hits + ", status=" + status + ", id=" + id + ", questionId=" + questionId
                + ", comment_total=" + comment_total + ", comment_content=" + comment_content + ", comment_userName="
                + comment_userName + ", comment_pic=" + comment_pic + ", comment_time=" + comment_time + "]";
	}


	
	
}
