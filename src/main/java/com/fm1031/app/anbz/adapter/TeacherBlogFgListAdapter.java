/*
 * Shows blog models as rows of title, date and view count. A row is inflated only when no recycled
 * view is given, and its holder is kept in the view's tag.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.anbz.model.BlogModel;
import com.ixsalix.app.R;

import java.util.List;

/**
 * 讲师博客列表
 */
public class TeacherBlogFgListAdapter extends BaseAdapter {
	private Context mContext;
	private List<BlogModel> mList;

	public TeacherBlogFgListAdapter(Context context, List<BlogModel> data) {
		mContext = context;
		mList = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested; getItem has no such check.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder nvh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nv_item_alive_blog, null);
			nvh = new ViewHolder(convertView);
			convertView.setTag(nvh);
		} else {
			nvh = (ViewHolder) convertView.getTag();
		}

		BlogModel data = mList.get(position);
		// setData has no null check of its own, so null entries are skipped here and the row keeps
		// whatever it showed before.
		if (data != null) {

			nvh.setData(data);

		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.thum_iv)
		SimpleDraweeView thumIv;
		@InjectView(R.id.nli_title_tv)
		TextView title;
		@InjectView(R.id.view_count_tv)
		TextView viewCountTv;
		@InjectView(R.id.time_tv)
		TextView timeTv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		void setData(BlogModel data) {

			title.setText("" + data.title);
			timeTv.setText("" + data.date);
			// Unlike the notice rows, this prefix ends with a space before the count.
			viewCountTv.setText("阅读量 " + data.views);
		}
	}
}
