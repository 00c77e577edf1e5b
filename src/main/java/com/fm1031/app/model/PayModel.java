/*
 * Order payment payload: user, order code, order type, title, order id, quantity, total and unit
 * price, plus a private notify URL behind a getter and setter. sum and orderPrice are strings, so
 * any amount check must parse them first.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 支付信息 
 */
public class PayModel implements Serializable {
	private static final long serialVersionUID = 2L;
	@Expose public int userId;	// 8, //流水号
	@Expose public String orderCode;	// "3435b0343d3c3c233", //支付中心订单号
	@Expose public int originType;	//2, //订单类型，1活动，2促销
	@Expose public String orderTitle;	// 活动标题
	@Expose public String orderid;	// //流水号
	@Expose public int num;		//数量
	@Expose public String sum;	// 总金额
	@Expose public String orderPrice;	// 单价格
	private String notifyUrl;	// 系统回调地址
	
//	服务器需要userId，orderCode，originType(如果是2的话，传id orderid),orderTitle，orderPrice每个人需要付多少钱，num,sum总多少钱，客户端传
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
