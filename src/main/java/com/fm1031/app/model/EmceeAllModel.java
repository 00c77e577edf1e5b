/*
 * Gson-mapped host profile: intro text, like count, name, star sign, avatar, id and a photo list.
 * The like count is held as a string.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * name:百姓茶馆-详情页面-主持人
 */
public class EmceeAllModel implements Serializable  { //主持人

	@Expose public String emceeContent;//介绍
	@Expose public String emceeFavor;//点赞量
	@Expose public String emceeName;//主持人
	@Expose public String emceeConstellation;//星座
	@Expose public String emceeAvatar;//主持人的头像
	@Expose public String emceeId;//主持人id
	@Expose public ArrayList<ImageInfoModel> emceePic;
}
