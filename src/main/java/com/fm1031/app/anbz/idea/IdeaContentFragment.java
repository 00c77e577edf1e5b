/*
 * Shows one text part of an idea in a scrolling text view, the part chosen by the index argument.
 * The idea arrives as an IdeaDetailEvent through a sticky EventBus registration, so a tab whose
 * view is created after the activity posted still receives the last event at once. refreshUi runs
 * both after the view is built and on each event, and draws only once the view and the idea both
 * exist. The subscription lasts from onCreateView until onDestroyView.
 */
package com.fm1031.app.anbz.idea;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fm1031.app.anbz.event.IdeaDetailEvent;
import com.fm1031.app.anbz.model.IdeaDetailModel;

import de.greenrobot.event.EventBus;

/**
 * One tab of IdeaDetailActivity: the part of the idea (IdeaDetailActivity.TYPE_IDEA_*) given by
 * its index, filled when the activity posts IdeaDetailEvent.
 */
public class IdeaContentFragment extends Fragment {

    private static final String ARG_INDEX = "index";

    private int mIndex;
    private IdeaDetailModel mIdea;
    private TextView mContentTv;

    public static Fragment newInstance(int index) {
        IdeaContentFragment fragment = new IdeaContentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments the index is TYPE_IDEA_CLEAR_CONTENT, which refreshUi shows as
        // simpletext through its default case.
        mIndex = getArguments() == null ? IdeaDetailActivity.TYPE_IDEA_CLEAR_CONTENT
                : getArguments().getInt(ARG_INDEX);
        ScrollView scrollView = new ScrollView(getActivity());
        mContentTv = new TextView(getActivity());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        mContentTv.setPadding(pad, pad, pad, pad);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContentTv.setLineSpacing(0, 1.3f);
        scrollView.addView(mContentTv);
        // On a first view this usually returns early because no event has arrived; on a recreated
        // view the idea kept from an earlier event is shown at once.
        refreshUi();
        // The check avoids registering the same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        return scrollView;
    }

    public void onEventMainThread(IdeaDetailEvent event) {
        mIdea = event.getIdea();
        refreshUi();
    }

    private void refreshUi() {
        if (mContentTv == null || mIdea == null) {
            return;
        }
        String text;
        switch (mIndex) {
            case IdeaDetailActivity.TYPE_IDEA_SECRET_CONTENT:
                text = mIdea.secrettext;
                break;
            case IdeaDetailActivity.TYPE_IDEA_SELL_SUGGEST:
                text = mIdea.sellsuggest;
                break;
            default:
                text = mIdea.simpletext;
                break;
        }
        // A null or empty part shows a placeholder rather than a blank page.
        mContentTv.setText(TextUtils.isEmpty(text) ? "暂无内容" : text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this is null, an event that arrives later stores the idea but skips drawing.
        mContentTv = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
