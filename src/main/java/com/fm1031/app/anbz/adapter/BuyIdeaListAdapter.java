/*
 * Feeds a list of purchasable ideas into an AdapterView, one row per IdeaModel, and opens detail
 * screens from taps inside a row. getView inflates a row only when no recycled view is offered,
 * keeps a ViewHolder in the row's tag, and refills it on every call through setData. setData also
 * stores the model as a tag on the clickable views. The holder's single click listener reads that
 * tag back to decide which activity to launch and with which id.
 */
package com.fm1031.app.anbz.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbefen.app.image.NewImageHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.anbz.idea.IdeaDetailActivity;
import com.fm1031.app.anbz.model.IdeaModel;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;

public class BuyIdeaListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<IdeaModel> infoList;

	/**
	 * The caller's list is kept by reference, so later edits to it are what getCount and getView
	 * see.
	 */
	public BuyIdeaListAdapter(Context ctx, ArrayList<IdeaModel> list) {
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
		// The row position doubles as the id, so ids follow positions and do not stay with an item
		// that moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder itemHolder;
		// A null convertView means no row can be reused; otherwise its tag is the holder created
		// here earlier.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.nv_item_buy_idea_v, null);
			itemHolder = new ViewHolder(view);
			view.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}
		itemHolder.setData(infoList.get(position));
		return view;
	}

	class ViewHolder {
		@InjectView(R.id.idea_type_tv) TextView ideaTypeTv;//记号标签
		@InjectView(R.id.idea_buy_count_tv) TextView ideaBuyCountTv;//记号被购买次数
		@InjectView(R.id.teacher_sdv) SimpleDraweeView teacherSdv;//老师头像
		@InjectView(R.id.teacher_name_tv) TextView teacherNameTv;//老师名称
		@InjectView(R.id.history_suc_rate_tv) TextView historySucRateTv;//历史成功率
		@InjectView(R.id.income_time_tv) TextView incomeTimeTv;//收益期限标签
		@InjectView(R.id.idea_view_btn) TextView ideaViewBtn;//查看记号类型按钮
		@InjectView(R.id.buy_idea_des) TextView buyIdeaDes;//购买记号描述信息

		ViewHolder(View view){
			ButterKnife.inject(this, view);
			// Injection has to come first: the listener is attached to the injected fields, which
			// are still null before ButterKnife.inject runs. The listener field itself is already
			// set, because field initializers run before the constructor body.
			ideaViewBtn.setOnClickListener(listener);
			teacherSdv.setOnClickListener(listener);
			teacherNameTv.setOnClickListener(listener);
		}

		void setData(IdeaModel data){
			if (data != null) {
				// Appending an empty string turns a null value into the text "null" rather than
				// passing null to setText.
				ideaTypeTv.setText(IdeaModel.getTypeTitle(data.stype) + "");
				ideaBuyCountTv.setText(data.receivenum + "人已抢购");
				incomeTimeTv.setText(data.buytime + "");
				teacherNameTv.setText(data.teachername + "");
				teacherSdv.setImageURI(Uri.parse(NewImageHelper.getPicUrl(data.avatar,R.drawable.default_head)));
				// Tagging with the current model matters because rows are recycled: the shared
				// listener reads the model bound last, not the one from the row's first use.
				teacherSdv.setTag(data);
				teacherNameTv.setTag(data);
				historySucRateTv.setText(data.successrate + "");
				buyIdeaDes.setText(data.descri);
				ideaViewBtn.setTag(data);
			}
		}

		/**
		 * One listener serves all three clickable views and tells them apart by view id; the
		 * avatar and the name lead to the same screen.
		 */
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				IdeaModel data = (IdeaModel) v.getTag();
				switch (v.getId()){
					case R.id.idea_view_btn: {
						// No screen opens when the tag is missing or the idea id is empty.
						if (data != null && !StringUtil.empty(data.sbid)) {
							SimpleActivityLauncher.of(mContext, IdeaDetailActivity.class)
									.putExtra("extra_idea_id", data.sbid + "").start();
						}
						break;
					}
					case R.id.teacher_sdv:
					case R.id.teacher_name_tv: {
						if (data != null && !StringUtil.empty(data.teacherid)) {
							// The live flag is true only when teacherislive is greater than 1, so
							// a value of 1 gives false and 2 gives true.
							SimpleActivityLauncher.of(mContext, TeacherDetailActivity.class)
									.putExtra("extra_teacher_id", data.teacherid)
									.putExtra("is_tacher_open_live", data.teacherislive > 1).start();
						}
						break;
					}
				}
			}
		};
	}
}
