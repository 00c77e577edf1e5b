/*
 * Gson-mapped balance view: the account and name come from the alipay and name keys, and the
 * balance from the account key. outMoney is not exposed and holds the transfer-out amount locally.
 * Amounts are floats, so a value such as 0.1 is stored approximately.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * name:我-账户余额
 */
public class MyBalanceModel implements Serializable {

	@Expose @SerializedName("alipay") public String zfbAccount;//支付宝账户
	@Expose @SerializedName("name") public String zfbName;
    @Expose @SerializedName("account") public float myBalance;//我的余额
	public float outMoney;//转出到支付宝的金额

	@Override
	public String toString() {
		return "MyBalanceModel{" +
                "zfbAccount='" + zfbAccount + '\'' +
                ", zfbName='" + zfbName + '\'' +
                ", myBalance=" + myBalance +
                ", outMoney='" + outMoney + '\'' +
                '}';
	}
}
