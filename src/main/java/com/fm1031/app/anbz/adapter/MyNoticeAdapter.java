/*
 * Shows notice models as rows of title, description and publish time. A row is inflated only when
 * no recycled view is given, and its holder is kept in the view's tag; setData then copies the
 * model's fields into the holder's views.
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

import com.fm1031.app.anbz.model.NbzNoticeModel;
import com.ixsalix.app.R;

import java.util.ArrayList;

public class MyNoticeAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<NbzNoticeModel> infoList;

	/**
	 * The caller's list is kept by reference, so changes to it appear on later count and row
	 * requests; a null list makes getCount throw.
	 */
	public MyNoticeAdapter(Context context, ArrayList<NbzNoticeModel> list) {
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
		// Ids are positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder itemHolder;
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.nv_item_my_notice, null);
			itemHolder = new ViewHolder(view);
			view.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}
		NbzNoticeModel data = infoList.get(position);
		if (data != null) {
			itemHolder.setData(data);
		}
		return view;
	}

	static class ViewHolder {
		@InjectView(R.id.notice_title_tv)
		TextView noticeTitleTv;
		@InjectView(R.id.notice_des_tv)
		TextView noticeDesTv;
		@InjectView(R.id.notice_time_tv)
		TextView noticeTimeTv;
		@InjectView(R.id.notice_view_count_tv)
		TextView noticeViewCountTv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		public void setData(NbzNoticeModel data) {
			// Concatenating with an empty string prints a null field as the text null and a number
			// in decimal form.
			noticeTitleTv.setText("" + data.title);
			noticeDesTv.setText("" + data.des);
			noticeTimeTv.setText("" + data.publishtime);
			// The count view is hidden even though its text is still set below.
			noticeViewCountTv.setVisibility(View.GONE);
			noticeViewCountTv.setText("阅读量" + data.count);
		}
	}
}
