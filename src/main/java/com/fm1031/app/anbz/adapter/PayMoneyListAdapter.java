/*
 * Shows payment option models as rows with a label, an optional tag line and a checked or
 * unchecked image. getView reuses a recycled row and its holder when one is given, and setData
 * sets each part of the row from the model.
 */
package com.fm1031.app.anbz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.anbz.model.PayMoneyItemModel;
import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;

import java.util.ArrayList;

public class PayMoneyListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<PayMoneyItemModel> infoList;

	public PayMoneyListAdapter(Context context, ArrayList<PayMoneyItemModel> list) {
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
			view = LayoutInflater.from(mContext).inflate(R.layout.nv_pay_item, null);
			itemHolder = new ViewHolder(view);
			view.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}

		itemHolder.setData(infoList.get(position));

		return view;
	}

	static class ViewHolder {
		@InjectView(R.id.pay_info_tv)
		TextView payInfoTv;
		@InjectView(R.id.pay_tag_tv)
		TextView payTagTv;
		@InjectView(R.id.pay_check_cb)
		ImageView payCheckCb;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		void setData(PayMoneyItemModel data) {
			if (data != null) {
				payInfoTv.setText("" + data.paystr);

				// Visibility is set on both branches because a recycled row may arrive with the
				// tag hidden or shown by another item.
				if (!StringUtil.empty(data.descri)) {
					payTagTv.setVisibility(View.VISIBLE);
					payTagTv.setText("" + data.descri);
				} else {
					payTagTv.setVisibility(View.GONE);
				}

				// Selection shows only as one of two drawables, chosen from isChecked on each
				// bind.
				if (data.isChecked) {
					payCheckCb.setImageResource(R.drawable.nbz_pay_checked);
				} else {
					payCheckCb.setImageResource(R.drawable.nbz_pay_uncheck);
				}
			}
		}
	}
}
