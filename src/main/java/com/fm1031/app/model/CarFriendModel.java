package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CarFriendModel implements Serializable {
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * status : 1 通过 user : {"userId":"房间2","userName":"呵呵","avatar":"xxxxxx","sex":"0",
	 * "level":"1","signature": "xxxx", "auth":"头衔","authUrl":"点击头衔跳转界面"},
	 * distance: "100公里",// 单位公里，保留一位，2-3公里处理 time: 24 //单位分钟，小于1显示1
	 */


	@Expose public String distance;// 距离
	/**
	 * distance and time are display strings, not numbers.
	 */
	@Expose public String time;// 时间
	@Expose public UserInfo userInfo;// 朋友信息
}
