/*
 * Carries only the content and the user name from the server JSON.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @description 吐槽成功通知
 */
public class ComplaintSuccessInfo implements Serializable {

	@Expose public String content;
	@Expose public String userName;
}
