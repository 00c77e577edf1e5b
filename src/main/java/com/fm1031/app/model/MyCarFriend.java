/*
 * Gson-mapped car-friend profile combining user identity, car brand and series, circle membership,
 * latest post summary, location, contact details, role and media. No field has SerializedName, so
 * under Gson's default naming each field name, including mixed-case ones such as Brand_Series, is
 * its JSON key.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * name:我-我的车友
 */
public class MyCarFriend implements Serializable { //我的车友
	private static final long serialVersionUID = 1L;
	@Expose public String userName;
	@Expose public String Brand_Series;// "福美来-1.2L-自动舒适版",
	@Expose public String Brand_Series_type;// "福美来-1.2L-自动舒适版",
	@Expose public String EnrollRatio;// "100%",
	@Expose public String avatar;// "xxxxxx"
	@Expose public int userId;// 8
	@Expose public int id;// 24
	@Expose public String circle;// "test",
	@Expose public int count;// 1,
	@Expose public int isCarPic;// 0,
	@Expose public String Brand_logo_name;// "福美来",
	@Expose public String circleId;// "0",
	@Expose public String toUserName;
	@Expose public String content;// "8=我吐槽下",
	@Expose public int total;// 0,
	@Expose public String series;// "0",
	@Expose public int solve;// 0,
	@Expose public String level;// "1"
	@Expose public String signature;// 个性签名
	/**
	 * A string here but an int in FriendDetail, so compare it with "1" rather than 1.
	 */
	@Expose public String is_friend;// 0不是好友1好友
	@Expose public int sex;// 0男1女
	@Expose public String createTime;
	@Expose public String cityName;// 车在哪
	@Expose public String mobile;
	@Expose public int collectTimes;// 收藏次数
	/**
	 * Uses 0 to mean public, the reverse of Question, where 1 means public.
	 */
	@Expose public int is_public;// 是否公开车型0是 1否
	@Expose public String circleLogo;//图片
	@Expose public ArrayList<ImageInfoModel> background;
	@Expose public ArrayList<ImageInfoModel> pic;
	@Expose public String cityCode;// "nsept",
	@Expose public String score;// "积分"
	@Expose public int role;// 专家标识  0登录用户，1为普通用户,2专家,3主持人,4难题用户
	@Expose public AudioInfo audio;// 语音介绍
}
