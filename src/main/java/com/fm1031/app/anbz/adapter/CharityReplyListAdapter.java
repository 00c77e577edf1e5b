/*
 * Lists replies as rows showing an avatar, a user name, a time and the reply text. getView
 * inflates a row only when nothing is recycled, keeps the ButterKnife-injected holder in its tag,
 * and rebinds the holder from the list on every call.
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
import com.fm1031.app.anbz.model.CharityReplyModel;
import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;

import java.util.ArrayList;

public class CharityReplyListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CharityReplyModel> infoList;

	/**
	 * The list is stored as given, not copied, so the adapter reflects later changes made by its
	 * owner.
	 */
	public CharityReplyListAdapter(Context ctx, ArrayList<CharityReplyModel> list) {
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
		// Reuse relies on the tag holding a ViewHolder, so any recycled view must come from this
		// adapter.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.nv_charity_reply_item_v, null);
			itemHolder = new ViewHolder(view);
			view.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}
		itemHolder.setData(infoList.get(position));
		return view;
	}

	class ViewHolder {
		@InjectView(R.id.teacher_avatar_sdv) SimpleDraweeView teacherAvatarSdv;//老师头像
		@InjectView(R.id.teacher_name_tv) TextView teacherNameTv;//老师名称
		@InjectView(R.id.pub_time_tv) TextView pubTimeTv;//发布时间
		@InjectView(R.id.reply_content_tv) TextView replyContentTv;//回复内容

		ViewHolder(View view){
			ButterKnife.inject(this, view);
		}

		void setData(CharityReplyModel data){
			// A null reply is skipped so that the field reads below cannot fail.
			if (data != null) {
				// Avatars here go through the thumbnail URL helper with the gray placeholder,
				// unlike the teacher avatars in the idea list, which use getPicUrl.
				teacherAvatarSdv.setImageURI(Uri.parse(NewImageHelper.getPicThumUrl(data.avatar, R.drawable.default_gray_img_drawable)));
				replyContentTv.setText(data.content + "");
				pubTimeTv.setText(data.creatctime + "");
				teacherNameTv.setText(StringUtil.getRealStr(data.username, "匿名用户"));
			}
		}
	}
}
