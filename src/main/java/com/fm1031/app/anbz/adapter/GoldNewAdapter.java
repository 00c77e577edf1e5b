/*
 * Lists NbzNewModel news items with a cover thumbnail, title, publish time, read count and an
 * optional tag. It inflates the same row layout as FocusInfoAdapter but binds through a
 * ButterKnife-injected ViewHolder. That holder is created once per inflated row and recovered from
 * the view tag when a row is recycled.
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
import com.fm1031.app.anbz.model.NbzNewModel;
import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;

import java.util.ArrayList;

public class GoldNewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<NbzNewModel> infoList;

	public GoldNewAdapter(Context ctx, ArrayList<NbzNewModel> list) {
		mContext = ctx;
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
		View view = convertView;
		ViewHolder itemHolder;
		if (view == null) {
			// This layout must contain every id the holder injects, or the constructor's inject
			// call throws.
			view = LayoutInflater.from(mContext).inflate(R.layout.nv_item_focus_info, null);
			itemHolder = new ViewHolder(view);
			view.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}
		NbzNewModel data = infoList.get(position);
		// Null items are skipped because setData reads the model without a check.
		if (data != null) {
			itemHolder.setData(data);
		}

		return view;
	}

	class ViewHolder{
		@InjectView(R.id.nli_thum_iv) SimpleDraweeView coverIv;
		@InjectView(R.id.item_tag_tv) TextView tagTv;
		@InjectView(R.id.nli_title_tv) TextView title;
		@InjectView(R.id.nli_time_tv) TextView time;
		@InjectView(R.id.view_count_tv) TextView viewCountTv;

		ViewHolder(View view){
			ButterKnife.inject(this, view);
		}

		public void setData(NbzNewModel data) {
			title.setText(data.title + "");
			// Concatenating with an empty string shows a null publishtime as the text "null".
			time.setText( data.publishtime + "");
			viewCountTv.setText("阅读量 " + data.readcount);
			coverIv.setImageURI(Uri.parse(NewImageHelper.getPicThumUrl(data.newsimg, R.drawable.default_gray_img_drawable)));

			// The tag is hidden with GONE when extendWord is empty, so a row recycled from an item
			// that had a tag does not keep showing it.
			if (!StringUtil.emptyAll(data.extendWord)) {
				tagTv.setText(data.extendWord);
				tagTv.setVisibility(View.VISIBLE);
			} else {
				tagTv.setVisibility(View.GONE);
			}
		}
	}


}
