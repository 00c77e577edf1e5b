package com.fm1031.app.anbz.event;

/**
 * The sort picked in the dropdown (1-based), for the list fragments to reload with.
 */
public class ArticleFgTypeChangeEvent {
	private int type;

	public ArticleFgTypeChangeEvent(int sortType) {
		this.type = sortType;
	}

	public int getType() {
		return type;
	}
}
