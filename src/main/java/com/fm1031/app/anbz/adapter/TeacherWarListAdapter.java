/*
 * Shows a list of Notice items as rows, reusing row views through a holder kept as each view's
 * tag. getView inflates the row layout only when no recycled view is passed in, binds the holder's
 * fields with ButterKnife, and then calls setData for the notice at that position. Of the bound
 * fields, only the cover image is filled here.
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
import com.fm1031.app.model.Notice;
import com.ixsalix.app.R;

import java.util.List;

/**
 * 我的战列
 */
public class TeacherWarListAdapter extends BaseAdapter{
    /**
     * Kept as given, not copied, and must not be null because getCount calls size on it; changes
     * to it show after notifyDataSetChanged.
     */
    private List<Notice> infoList;
    private Context mContext;

    public TeacherWarListAdapter(Context context, List<Notice> infoList) {
        this.mContext=context;
        this.infoList = infoList;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int i) {
        return infoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it follows the row rather than the notice.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder itemHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.nv_item_alive_war, null);
            itemHolder = new ViewHolder(view);
            view.setTag(itemHolder);
        } else {
            // A recycled view already carries its holder in the tag, so no inflate or lookup
            // happens.
            itemHolder = (ViewHolder) view.getTag();
        }
        itemHolder.setData(infoList.get(i));
        return view;
    }
    static class ViewHolder {
        @InjectView(R.id.cover_sdv)
        SimpleDraweeView coverSdv;
        @InjectView(R.id.teach_des_tv)
        TextView teachDesTv;
        @InjectView(R.id.tv_teacher_name)
        TextView teacherNameTv;
        @InjectView(R.id.tv_teacher_view)
        TextView teacherViewTv;
        @InjectView(R.id.tv_income_week)
        TextView incomeWeekTv;
        @InjectView(R.id.tv_income_month)
        TextView incomeMonthTv;
        @InjectView(R.id.scu_rate_tv)
        TextView scuRateTv;

        ViewHolder(View view){
            ButterKnife.inject(this ,view);
        }
        void setData(Notice data){
            // A null notice leaves the row showing whatever image the recycled view had.
            if (data!=null){
                // NewImageHelper builds the thumbnail address from data.pic and the given drawable
                // id, and Uri.parse turns it into the Uri the drawee view loads.
                coverSdv.setImageURI(Uri.parse(NewImageHelper.getPicThumUrl(data.pic, R.drawable.default_gray_img_drawable)));
            }
        }
    }
}
