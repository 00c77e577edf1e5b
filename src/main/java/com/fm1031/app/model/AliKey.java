/*
 * Gson-mapped holder for the payment partner id, seller account and merchant RSA private key.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

/**
 * 支付宝支付信息
 * 
 */

public class AliKey {
	@Expose public String PARTNER;// 合作身份者ID，以2088开头由16位纯数字组成的字符串
	@Expose public String SELLER;// 收款宝支付接口卖家支付宝账号
	@Expose public String RSA_PRIVATE;// 商户私钥，自己生成
}
