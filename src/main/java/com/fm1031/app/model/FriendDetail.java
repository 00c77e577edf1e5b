/*
 * Gson-mapped friend profile whose helpers turn numeric flags into booleans: sex 1 means male and
 * is_friend 1 means followed. isSelf compares userId with the logged-in account through
 * AccountManager. getNameColor parses the title colour string and returns 0 when the string is
 * empty or cannot be parsed.
 */
package com.fm1031.app.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.fm1031.app.util.Log;
import com.fm1031.app.util.account.AccountManager;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * name:我-好友详情-好友头像
 */
public class FriendDetail {
	@Expose public int is_friend;
	@Expose public int userId;
	@Expose public String userName;
	@Expose public String avatar;
	@Expose public int sex;
	@Expose public int authentication;//是否用户已认证过 0未认证过 1已认证过
	@Expose public String level;//用户等级
	@Expose public String signature;
	@Expose public String cityName;
	@Expose public String identity;//头衔
	@Expose public String color;//头衔颜色
	@Expose public String series;//品牌-车系
	@Expose public String seriesName;//品牌-车系名称
	@Expose public int score;//道友的积分
	@Expose public int role;// 专家标识  0登录用户，1为普通用户,2专家,3主持人,4难题用户
	/** 语音介绍 */
	@Expose public AudioInfo audio;// String 音频key
	/** 背景图 */
	@Expose public ArrayList<ImageInfoModel> background;
	/** 相册 */
	@Expose public ArrayList<ImageInfoModel> pic;


	/**
	 * Asks the AccountManager singleton, so the result depends on who is logged in when it is
	 * called.
	 */
	public boolean isSelf() {
		return AccountManager.getInstance().isSelf(userId);
	}

	public boolean isMale() {
		return sex == 1;
	}

	public boolean isFollowed() {
		return is_friend == 1;
	}
	/**
	 * Writes 1 or 0, the same encoding isFollowed reads, so the flag round-trips.
	 */
	public void setFollowed(boolean isFollowed) {
		is_friend = isFollowed ? 1 : 0;
	}

	public int getNameColor() {
		// Example: " #FF0000 " is trimmed to #FF0000 and parsed as opaque red. A colour name such
		// as red also parses.
		if (!TextUtils.isEmpty(color)) {
			try {
				return Color.parseColor(color.trim());
			}
			catch (IllegalArgumentException e) {
				Log.w("devlog", "FriendDetail, parse color fail for " + color, e);
			}
		}

		return 0;
	}

	@Override
	public String toString() {
		return "FriendDetail{" +
            "userId=" + userId +
            ", userName='" + userName + '\'' +
            ", avatar='" + avatar + '\'' +
            ", sex=" + sex +
            ", level='" + level + '\'' +
            ", signature='" + signature + '\'' +
            ", cityName='" + cityName + '\'' +
            ", identity='" + identity + '\'' +
            ", color='" + color + '\'' +
            ", series='" + series + '\'' +
            ", seriesName='" + seriesName + '\'' +
            ", is_friend=" + is_friend +
            ", score=" + score +
            ", authentication=" + authentication +
            ", audio=" + audio +
            ", background=" + background +
            ", pic=" + pic +
            '}';
	}
}
