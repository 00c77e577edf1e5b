/*
 * Event carrying one tab position, fixed at construction.
 */
package com.fm1031.app.anbz.event;

public class MainTabChangeEvent {
	private int postion;

	public int getPostion() {
		return postion;
	}

	public MainTabChangeEvent(int postion) {
		this.postion = postion;
	}
}
