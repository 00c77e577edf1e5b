/*
 * Gson-mapped topic post with author, content, location, counts, praise and follow flags, status,
 * replies, praising users, images, and optional video and audio. Both constructors create an empty
 * UserInfo, so userInfo stays non-null until Gson or a caller replaces it. The boolean helpers
 * wrap the int and string flags and write back the same encoding they read.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * name:首页-问题问题详情-回答页面-话题
 */

public class Question implements Serializable  { //问题详情话题
	/** 正常 */
	public static final String STATUS_NORMAL = "1";

	/** 管理员删除 */
	public static final String STATUS_ADMIN_DELETE = "0";

	/** 黑名单 */
	public static final String STATUS_BLACK_LIST = "2";

	/** 举报删除 */
	public static final String STATUS_REPORT_DELETE = "3";

	private static final long serialVersionUID = 1L;

	@Expose public String id;//问题id
	@Expose public String content;//问题
	@Expose public UserInfo userInfo;//发贴用户信息
	@Expose public String cityCode;// 城市
	@Expose public String createtime;

	@Expose public int collectTimes;//收藏
	@Expose public String Brand_Series_type;// "名称+描述",

	/**
	 * An int, unlike the string id; the two are read from separate keys.
	 */
	@Expose public int questionId;// 1, //问题id
	@Expose public int total;// 0
	/** 点赞数 */
	@Expose @SerializedName("praise_count") public int praiseCount;
	/** 是否点赞的标志 */
	@Expose @SerializedName("is_praise") public int isPraise;// 1 是的
	@Expose public int count;

	/** 是否是粉丝的标志 */
	@Expose @SerializedName("is_friend") public String isFriend;// 1 是

	/** 是否公开车型 1 是 0否 */
	@Expose public int is_public;// "1"


	@Expose public String street;
	@Expose public String status;
	/**
	 * Nothing initialises this list, so it stays null when the server omits the answer key; check
	 * it before iterating.
	 */
	@Expose @SerializedName("answer") public ArrayList<Answer> comments;
	@Expose @SerializedName("praise") public ArrayList<UserInfo> praise_user;

//	回复别人 toUser ：回复人文字
//	文字：回复内容
	@Expose public String toUserName;
	@Expose public int solve;//	0 未处理，1处理通过
	@Expose public int accept;//	0 未处理，1处理通过

	/** 车型图片 */
	@Expose public ArrayList<ImageInfoModel> pic;
	/** 是否是车型图片 1是 0 否 因为dsc特殊逻辑需要增加 因此可以不用管 */
	@Expose public int isCarPic;

	@Expose
	public String signature;
	@Expose public String view;
	/**
	 * pushId and answercontent are not exposed, so they are not filled from JSON when only exposed
	 * fields are read.
	 */
	public String pushId;	// 9, //推送id
	public String answercontent;
	@Expose public String type;	// "1", //文字类型 1,求助，2推动 3吐槽

	/** 是否是菜哪贴 或者 是不是供应贴 */
	@Expose public int caiNa;

	@Expose public VideoInfo video;//视频
	@Expose public AudioInfo audio;//语音


	public Question(){
		this.userInfo = new UserInfo();
	}

	public Question(String qId) {
		this.id = qId;
		this.userInfo = new UserInfo();
	}

	/**
	 * True only for status "1". A null or missing status counts as not normal, and calling equals
	 * on the constant avoids a NullPointerException.
	 */
	public boolean isStatusNormal() {
		return STATUS_NORMAL.equals(this.status);
	}

	/**
	 * isFriend is a string, so only the exact text "1" counts; "01" or " 1" does not.
	 */
	public boolean isFollowed() {
		return "1".equals(isFriend);
	}
	public void setFollowed(boolean isFollowed) {
		isFriend = isFollowed ? "1" : "0";
	}

	/**
	 * Returns createtime unchanged, with no formatting.
	 */
	public String getDisplayTime(){
        return createtime;
    }

	/**
	 * Any non-zero value, such as 2, reads as praised, while setPraised writes back only 1 or 0.
	 */
	public boolean isPraised() {
		return isPraise != 0;
	}
	public void setPraised(boolean isPraised) {
		isPraise = isPraised ? 1 : 0;
	}

	/**
	 * Leaves out comments and praise_user.
	 */
	@Override
	public String toString() {
		return "Question{" +
                "id='" + id + '\'' +
                ", questionId=" + questionId +
                ", content='" + content + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", createtime='" + createtime + '\'' +
                ", collectTimes=" + collectTimes +
                ", Brand_Series_type='" + Brand_Series_type + '\'' +
                ", total=" + total +
                ", praiseCount=" + praiseCount +
                ", isPraise=" + isPraise +
                ", count=" + count +
                ", isFriend='" + isFriend + '\'' +
                ", is_public=" + is_public +
                ", toUserName='" + toUserName + '\'' +
                ", solve=" + solve +
                ", accept=" + accept +
                ", pic=" + pic +
                ", isCarPic=" + isCarPic +
                ", status='" + status + '\'' +
                ", street='" + street + '\'' +
                ", signature='" + signature + '\'' +
                ", view='" + view + '\'' +
                ", pushId='" + pushId + '\'' +
                ", answercontent='" + answercontent + '\'' +
                ", type='" + type + '\'' +
                ", caiNa=" + caiNa +
                ", video=" + video +
                ", audio=" + audio +
                ", userInfo=" + userInfo +
                '}';
	}
}
