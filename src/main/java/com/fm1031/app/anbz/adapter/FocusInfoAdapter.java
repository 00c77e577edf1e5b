package com.fm1031.app.anbz.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbefen.app.image.NewImageHelper;
import com.obrinex.lib_eco_im.util.IMTimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.model.Notice;
import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;

import java.util.ArrayList;

/**
 * Shows Notice items as rows with a cover thumbnail, title, time, view count and an optional tag
 * label. Unlike the injected holders elsewhere, it finds its views with findViewById into a plain
 * holder. getView creates that holder once per inflated row and reads it back from the view tag on
 * reuse. All binding for a row happens inline in getView.
 */
public class FocusInfoAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Notice> infoList;

	public FocusInfoAdapter(Context ctx, ArrayList<Notice> list) {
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
			view = LayoutInflater.from(mContext).inflate(R.layout.nv_item_focus_info, null);
			itemHolder = new ViewHolder();
			// The holder is tagged before its fields are filled; this does no harm because the
			// fields are set right after and nothing reads the tag in between.
			view.setTag(itemHolder);
			itemHolder.title = (TextView) view.findViewById(R.id.nli_title_tv);
			itemHolder.time = (TextView) view.findViewById(R.id.nli_time_tv);
			itemHolder.viewCountTv = (TextView) view.findViewById(R.id.view_count_tv);
			itemHolder.tagTv = (TextView) view.findViewById(R.id.item_tag_tv);
			itemHolder.coverIv = (SimpleDraweeView) view.findViewById(R.id.nli_thum_iv);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}
		Notice data = infoList.get(position);
		if (data != null) {
			itemHolder.title.setText(data.title + "");
			// The L suffix keeps the multiplication by 1000 in long arithmetic before IMTimeUtils
			// formats the value.
			itemHolder.time.setText(IMTimeUtils.getDisplayTime(data.createtime * 1000L));
			itemHolder.viewCountTv.setText("阅读量" + data.view);
			itemHolder.coverIv.setImageURI(Uri.parse(NewImageHelper.getPicThumUrl(data.pic, R.drawable.default_gray_img_drawable)));

			// The tag label is shown only when extendWord is not empty. Otherwise it is set to
			// GONE, which also hides a label left visible by a recycled row.
			if (!StringUtil.emptyAll(data.extendWord)) {
				itemHolder.tagTv.setText(data.extendWord);
				itemHolder.tagTv.setVisibility(View.VISIBLE);
			} else {
				itemHolder.tagTv.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Fields are plain references, filled once per inflated row and reused for every item bound to
	 * it.
	 */
	private class ViewHolder {
		SimpleDraweeView coverIv;
		TextView title;
		TextView time;
		TextView viewCountTv;
		TextView tagTv;
	}
}
