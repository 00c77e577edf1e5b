package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

/**
 * A radio program of the day; times are "HH:mm".
 */
public class TopicModel {
	@Expose public String id;
	@Expose public int is_live;
	@Expose public String starttime;
	@Expose public String endtime;
}
