/*
 * Keeps every message in a list owned by the fragment and shows it through an ArrayAdapter built
 * on that same list, so messages that arrive while no view exists appear when the view is created
 * again. addMessage makes every change on the UI thread, where the adapter is also created and
 * dropped, so the list and adapter never change across threads. Transcript mode keeps the newest
 * row in sight, and the subclass's hint shows while the list is empty.
 */
package com.fm1031.app.anbz.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import lx.af.manager.GlobalThreadManager;

/**
 * A live-room tab listing the messages LiveDetailActivity hands it, newest at the bottom.
 */
abstract class NbzMsgListFragment extends Fragment {

	/**
	 * ArrayAdapter uses this list itself, not a copy, so adding here and calling
	 * notifyDataSetChanged is enough to show a message.
	 */
	private final ArrayList<CharSequence> mMessages = new ArrayList<CharSequence>();
	private ArrayAdapter<CharSequence> mAdapter;

	protected abstract String getEmptyHint();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		ListView listView = new ListView(getActivity());
		listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		TextView emptyView = new TextView(getActivity());
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText(getEmptyHint());
		root.addView(listView);
		root.addView(emptyView);
		listView.setEmptyView(emptyView);
		mAdapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_list_item_1, mMessages);
		listView.setAdapter(mAdapter);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A null adapter tells addMessage to store new messages without notifying.
		mAdapter = null;
	}

	/**
	 * Callable from any thread (the player reports on its own threads).
	 */
	protected void addMessage(final CharSequence message) {
		GlobalThreadManager.runInUiThread(new Runnable() {
			@Override
			public void run() {
				// The message is kept even when no view exists, and is shown once onCreateView
				// builds a new adapter.
				mMessages.add(message);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}
}
