package com.fm1031.app.anbz.event;

/**
 * The sort picked in the dropdown (1-based), for the list fragments to reload with.
 */
public class LiveFgTypeChangeEvent {
	private int type;

	public LiveFgTypeChangeEvent(int sortType) {
		this.type = sortType;
	}

	public int getType() {
		return type;
	}
}
