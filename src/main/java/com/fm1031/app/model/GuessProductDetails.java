/*
 * Gson-mapped promotion product: name, images, quota and remaining stock, current and original
 * price, participation count, hot comment, time and participation flags, and the merchant's name,
 * address, distance and picture. Only the business fields map snake-case keys to camel-case names
 * through SerializedName; every other field uses the server key as its name.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * name:百姓茶馆-活动促销活动
 */
public class GuessProductDetails {
	@Expose public String name;// 名称
	@Expose public ArrayList<ImageInfoModel> pic;// 商品图片组
	@Expose public int total;// 名额总数
	/**
	 * Held as a string while total is an int, so comparing the two requires parsing this one
	 * first.
	 */
	@Expose public String surplus;// 剩余名额 当剩余人数为0且状态为0的时候为售馨
	@Expose public String current_price;// 当前价格
	@Expose public String original_price;// 原始价格
	@Expose public int hits;// 参与数量
	@Expose public int comment_total;
	@Expose public String comment_content;
	@Expose public String comment_userName;
	@Expose public String comment_pic;
	@Expose public String comment_time;
	@Expose public int state;// 0当前时间之前，1当前时间之后
	@Expose public int status;// 0已参与，1未参与
	/**
	 * Given in minutes as a long; 90 minutes would be 5,400,000 ms if a countdown needs
	 * milliseconds.
	 */
	@Expose public long interval;// 促销剩余时间（分钟）
	@Expose public String id;
	@Expose public String questionId;
	@Expose public int business_count;// 商家活动数量
	
	/**
	 * Bound to the JSON key business_address. The field can be renamed freely, but changing the
	 * annotation value breaks parsing.
	 */
	@Expose @SerializedName("business_address") public String businessAddress;
	@Expose @SerializedName("business_name") public String businessName;
	
	@Expose @SerializedName("business_distance") public String businessDistance;
	@Expose @SerializedName("business_pic") public String businessPic;
	
	@Expose public String unit;// 商品单位

	/**
	 * Prints every field, so the text grows long when pic holds many images.
	 */
	@Override
	public String toString() {
		return "GuessProductDetails{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", pic=" + pic +
                ", total=" + total +
                ", surplus='" + surplus + '\'' +
                ", current_price='" + current_price + '\'' +
                ", original_price='" + original_price + '\'' +
                ", hits=" + hits +
                ", state=" + state +
                ", status=" + status +
                ", interval=" + interval +
                ", questionId='" + questionId + '\'' +
                ", comment_total=" + comment_total +
                ", comment_content='" + comment_content + '\'' +
                ", comment_userName='" + comment_userName + '\'' +
                ", comment_pic='" + comment_pic + '\'' +
                ", comment_time='" + comment_time + '\'' +
                ", business_count=" + business_count +
                ", businessAddress='" + businessAddress + '\'' +
                ", businessName='" + businessName + '\'' +
                ", businessDistance='" + businessDistance + '\'' +
                ", businessPic='" + businessPic + '\'' +
                ", unit='" + unit + '\'' +
                '}';
	}
}
