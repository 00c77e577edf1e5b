/*
 * Shows teacher audio items as rows with a cover thumbnail, title, teacher name with a level icon,
 * popularity, and weekly and monthly income lines. Rows and their holders are reused across
 * scrolling. Each holder gets one click listener on its play icon when it is created, and setData
 * stores the current item in that icon's tag. A click reads the item back from the tag and passes
 * it to the callback set through setOnMediaPlayBtnClick, if one is set.
 */
package com.fm1031.app.anbz.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbefen.app.image.NewImageHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.anbz.model.TeacherAudioModel;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.anbz.util.spanned.Regex;
import com.fm1031.app.anbz.util.spanned.Span;
import com.fm1031.app.anbz.util.spanned.Trestle;
import com.ixsalix.app.R;

import java.util.List;

public class OrderAudioListAdapter extends BaseAdapter {
	private Context mContext;
	private List<TeacherAudioModel> infoList;
	/**
	 * Optional callback, null until set. It is read at click time, so it can be set or replaced
	 * after rows exist.
	 */
	private OnMediaPlayBtnClick onMediaPlayBtnClick;

	public OrderAudioListAdapter(Context context, List<TeacherAudioModel> list) {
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
			view = LayoutInflater.from(mContext).inflate(R.layout.nv_item_teacher_three, null);
			itemHolder = new ViewHolder(view);
			view.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}
		TeacherAudioModel data = infoList.get(position);
		itemHolder.setData(data);

		return view;
	}

	/**
	 * Not static, because setData reads the adapter's context for colours and the listener reads
	 * the adapter's callback field.
	 */
	class ViewHolder {
		@InjectView(R.id.sdv_teacher_avatar)
		SimpleDraweeView sdvTeacherAvatar;
		@InjectView(R.id.iv_live_play)
		ImageView ivLivePlay;

		@InjectView(R.id.teach_des_tv)
		TextView teachTitleTv;
		@InjectView(R.id.tv_teacher_name)
		TextView teacherNameTv;
		@InjectView(R.id.tv_teacher_view)
		TextView teacherViewTv;

		@InjectView(R.id.tv_income_week)
		TextView tvIncomeWeek;
		@InjectView(R.id.tv_income_month)
		TextView tvIncomeMonth;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
			// The listener field below is initialised before this constructor body runs, so it is
			// already non-null here.
			ivLivePlay.setOnClickListener(listener);
		}

		void setData(TeacherAudioModel data) {
			if (null != data) {

				sdvTeacherAvatar.setImageURI(Uri.parse(NewImageHelper.getPicThumUrl(data.cover, R.drawable.default_gray_img_drawable)));
				teachTitleTv.setText("" + data.title);
				// Recycled holders keep their listener, so this tag is what ties a click to the
				// item shown now.
				ivLivePlay.setTag(data);

				teacherNameTv.setText("" + data.teachername);
				// Zero for the other three sides means no drawable there.
				teacherNameTv.setCompoundDrawablesWithIntrinsicBounds(TeacherModel.getLevelRes(data.tlevel), 0, 0, 0);
				teacherViewTv.setText("" + data.member);		//人气

				// The rate text is passed as a case-insensitive Regex together with a foreground
				// colour; the weekly line below is built the same way.
				CharSequence csqMonthIncome = Trestle.getFormattedText(new Span.Builder("月收益 " + data.monthrate)
						.regex(new Regex(data.monthrate, Regex.CASE_INSENSITIVE))
						.foregroundColor(mContext.getResources().getColor(R.color.v3_nav_bg)).build());
				tvIncomeMonth.setText(csqMonthIncome);

				CharSequence csqWeekIncome = Trestle.getFormattedText(new Span.Builder("周收益 " + data.weekrate)
						.regex(new Regex(data.weekrate, Regex.CASE_INSENSITIVE))
						.foregroundColor(mContext.getResources().getColor(R.color.v3_nav_bg)).build());
				tvIncomeWeek.setText(csqWeekIncome);
			}
		}

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
					case R.id.iv_live_play://点击播放图标
						TeacherAudioModel data = (TeacherAudioModel) v.getTag();
						// A click does nothing when no callback is registered or no item has been
						// bound yet.
						if (null != onMediaPlayBtnClick && null != data) {
							onMediaPlayBtnClick.onClick(data);
						}

						break;
				}
			}
		};
	}

	public void setOnMediaPlayBtnClick(OnMediaPlayBtnClick onMediaPlayBtnClick) {
		this.onMediaPlayBtnClick = onMediaPlayBtnClick;
	}

	public interface OnMediaPlayBtnClick {
		void onClick(TeacherAudioModel audioModel);
	}
}
