/*
 * Event holding a single boolean change flag, fixed at construction.
 */
package com.fm1031.app.anbz.event;

public class IdeaFgRefreshEvent {
	public boolean isChange() {
		return change;
	}

	private boolean change;

	public IdeaFgRefreshEvent(boolean change) {
		this.change = change;
	}
}
