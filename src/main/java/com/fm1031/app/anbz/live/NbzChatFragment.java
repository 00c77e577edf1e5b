package com.fm1031.app.anbz.live;

import com.gensee.player.Player;

/**
 * Live-room tab 1: the room's public chat messages.
 */
public class NbzChatFragment extends NbzMsgListFragment {

	public NbzChatFragment() {
	}

	public NbzChatFragment(Player player) {
	}

	/**
	 * A public message of the room, handed on by LiveDetailActivity.onPublicMsg.
	 */
	public void onPublicMsg(long time, String msg) {
		addMessage(msg);
	}

	@Override
	protected String getEmptyHint() {
		return "暂无聊天消息";
	}
}
