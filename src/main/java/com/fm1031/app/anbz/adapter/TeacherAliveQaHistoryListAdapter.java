/*
 * Shows question and answer history items as rows with the asker, a time line, the question and,
 * when present, the answerer and the answer. Rows and their holders are reused as the list
 * scrolls, and setData decides for each item whether the answer part is visible.
 */
package com.fm1031.app.anbz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.anbz.model.QaHistoryModel;
import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;

import java.util.ArrayList;

public class TeacherAliveQaHistoryListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<QaHistoryModel> infoList;

	/**
	 * The list is kept by reference, not copied; a null list makes getCount throw.
	 */
	public TeacherAliveQaHistoryListAdapter(Context context,
			ArrayList<QaHistoryModel> list) {
		mContext = context;
		infoList = list;
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder itemHolder;
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.nv_item_qa_history_text, null);
			itemHolder = new ViewHolder(view);
			view.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}
		itemHolder.setData(infoList.get(position));
		return view;
	}

	static class ViewHolder {
		@InjectView(R.id.question_author_tv)
		TextView questionAuthorTv;
		@InjectView(R.id.time_tv)
		TextView timeTv;
		@InjectView(R.id.question_content_tv)
		TextView questionContentTv;
		@InjectView(R.id.answer_author_tv)
		TextView answerAuthorTv;
		@InjectView(R.id.answer_content_tv)
		TextView answerContentTv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		void setData(QaHistoryModel data) {
			if (data != null) {
				questionAuthorTv.setText("" + data.qname);
				// The time view is filled from description.
				timeTv.setText("" + data.description);
				questionContentTv.setText("" + data.question);

				// Visibility depends only on response. rname is shown as given, so a null one
				// prints as the text null.
				if(StringUtil.emptyAll(data.response)){
					answerAuthorTv.setVisibility(View.GONE);
					answerContentTv.setVisibility(View.GONE);
				}else{
					// Both views are made visible again because a recycled row may have had them
					// hidden for an unanswered item.
					answerAuthorTv.setVisibility(View.VISIBLE);
					answerContentTv.setVisibility(View.VISIBLE);
					answerAuthorTv.setText("" + data.rname);
					answerContentTv.setText("" + data.response);
				}
			}
		}
	}
}
