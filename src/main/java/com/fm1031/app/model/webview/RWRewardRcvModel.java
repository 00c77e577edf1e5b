package com.fm1031.app.model.webview;

import com.google.gson.annotations.Expose;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/**
 * A reward request from a web page.
 */
public class RWRewardRcvModel {
	@Expose public String id;
	@Expose public ArrayList<LinkedTreeMap<String, String>> roles;
	@Expose public int type;
}
