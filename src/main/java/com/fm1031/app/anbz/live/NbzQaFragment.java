package com.fm1031.app.anbz.live;

import com.gensee.player.Player;

/**
 * Live-room tab 2: the teacher's text live stream.
 */
public class NbzQaFragment extends NbzMsgListFragment {

	public NbzQaFragment() {
	}

	public NbzQaFragment(Player player) {
	}

	/**
	 * A text-live message of the room, handed on by LiveDetailActivity.onLiveText.
	 */
	public void onLiveText(String text, String userId) {
		addMessage(text);
	}

	@Override
	protected String getEmptyHint() {
		return "老师还没有发布文字直播";
	}
}
