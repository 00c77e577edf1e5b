package com.fm1031.app.event;

/**
 * Asks the "my" tab to reload its red-dot hints.
 */
public class RefreshRedPointEvent {
	private boolean isRefresh;

	public RefreshRedPointEvent(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public boolean getIsRefresh() {
		return isRefresh;
	}
}
