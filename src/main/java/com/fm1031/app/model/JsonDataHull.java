package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

/**
 * Generic Gson wrapper that pairs an item count with a typed data payload.
 */
public class JsonDataHull<T> {
	@Expose public int count;// 条数
	@Expose public T data;// 数据
}
