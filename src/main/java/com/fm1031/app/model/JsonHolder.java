package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

/**
 * Generic Gson response envelope holding typed data, a message, a state code, a total page count
 * and a separate code field. State is compared with the constants below, and toString leaves out
 * code.
 */
public class JsonHolder<T> {
    public static final int STATE_SUCCESS = 200;
    public static final int STATE_FAILED = 300;
    // 登录过期
    public static final int STATE_LOGIN_EXPIRE = 302;
    
	@Expose public T data;
	@Expose public String msg;
	@Expose public int state;
	@Expose public int totalPage;
	@Expose public int code;
	
	@Override
	public String toString() {
		return "JsonHolder [data=" + data + ", msg=" + msg + ", state=" + state + ", totalPage=" + totalPage + "]";
	}

}
