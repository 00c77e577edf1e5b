/*
 * Shows a list of CharityListModel items as rows with a cover image, title, description, time and
 * read count. getView reuses recycled rows through a NewViewHolder kept in the view tag and hands
 * each non-null item to setData.
 */
package com.fm1031.app.anbz.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbefen.app.image.NewImageHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.anbz.model.CharityListModel;
import com.ixsalix.app.R;

import java.util.List;

public class CharityListAdapter extends BaseAdapter {
	private Context mContext;
	private List<CharityListModel> mList;

	public CharityListAdapter(Context ctx, List<CharityListModel> data) {
		mContext = ctx;
		mList = data;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the view shows no rows instead of failing on the
		// count.
		return mList == null? 0 : mList.size();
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
		NewViewHolder nvh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nv_item_charity, null);
			nvh = new NewViewHolder(convertView);
			convertView.setTag(nvh);
		} else {
			nvh = (NewViewHolder) convertView.getTag();
		}
		CharityListModel data = mList.get(position);
		// Null items skip setData, which reads the model's fields without a null check.
		if (data != null) {
			nvh.setData(data);
		}
		return convertView;
	}

	class NewViewHolder{
		@InjectView(R.id.nli_thum_iv) SimpleDraweeView coverIv;
		@InjectView(R.id.item_tag_tv) TextView tagTv;
		@InjectView(R.id.nli_title_tv) TextView title;
		@InjectView(R.id.nli_des_tv) TextView des;
		@InjectView(R.id.nli_time_tv) TextView time;
		@InjectView(R.id.charity_count_tv) TextView viewCountTv;

		NewViewHolder(View view){
			ButterKnife.inject(this, view);
		}

		void setData(CharityListModel data) {
			// The empty-string concatenations render null fields as the text "null" instead of
			// passing null to setText.
			title.setText(data.title + "");
			des.setText(data.des + "");
			time.setText( data.publishtime + "");
			viewCountTv.setText("阅读量 " + data.readcount);
			// The URL helper gets the gray placeholder drawable id along with the image field, and
			// its returned string is parsed into the Uri that the drawee view loads.
			coverIv.setImageURI(Uri.parse(NewImageHelper.getPicThumUrl(data.newsimg, R.drawable.default_gray_img_drawable)));
		}
	}
}
