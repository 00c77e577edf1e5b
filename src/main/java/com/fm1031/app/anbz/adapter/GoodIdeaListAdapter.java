/*
 * Feeds a list of idea records into the rows of an Android list, inflating one row layout per item
 * and recycling it through the ViewHolder stored in each row's tag. getView creates or reuses the
 * holder and hands it the item. setData writes the item's fields into the row and picks an open or
 * ended look from isover. A single click listener per holder reads the record back from the
 * clicked view's tag. It then opens either the teacher's detail screen or, after a login check,
 * the purchase screen.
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
import com.fm1031.app.anbz.idea.BuyIdeaActivity;
import com.fm1031.app.anbz.model.IdeaModel;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ResourceUtils;

public class GoodIdeaListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so changes to it show up once the list view is
     * notified. A null list makes getCount throw.
     */
    private ArrayList<IdeaModel> infoList;
    private Context mContext;


    public GoodIdeaListAdapter(Context context, ArrayList<IdeaModel> list) {
        this.mContext = context;
        this.infoList = list;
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
        // The position doubles as the id, so ids follow positions and do not stay with an item
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemHolder;

        // A fresh row is inflated, bound to a new holder and tagged with it. A recycled row must
        // be one this adapter tagged, or the cast below fails.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nv_item_good_idea_v, null);

            itemHolder = new ViewHolder(convertView);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
        }

        // Every call rebinds the whole row, because a recycled view still shows its previous item.
        itemHolder.setData(infoList.get(position));

        return convertView;
    }


    class ViewHolder {
        @InjectView(R.id.idea_type_tv)
        TextView ideaTypeTv;
        @InjectView(R.id.idea_buy_count_tv)
        TextView ideaBuyCountTv;
        @InjectView(R.id.idea_buy_time_tv)
        TextView ideaBuyTimeTv;

        @InjectView(R.id.teacher_sdv)
        SimpleDraweeView teacherSdv;
        @InjectView(R.id.teacher_name_tv)
        TextView teacherNameTv;

        @InjectView(R.id.suc_rate_tv)
        TextView sucRateTv;//成功率
        @InjectView(R.id.suc_tag_tv)
        TextView sucTagTv;
        @InjectView(R.id.deadline_tv)
        TextView deadlineTv;//截止时间

        @InjectView(R.id.idea_price_tv)
        TextView ideaPriceTv;//锦囊的价格
        @InjectView(R.id.income_rate_tv)
        TextView incomeRateTv;
        @InjectView(R.id.income_tag_tv)
        TextView incomeTagTv;
        @InjectView(R.id.idea_buy_btn)
        TextView ideaBuyBtn;

        /**
         * The views must be injected before the listeners are attached, since the fields are null
         * until then.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);

            ideaBuyBtn.setOnClickListener(listener);

            teacherSdv.setOnClickListener(listener);
            teacherNameTv.setOnClickListener(listener);

        }


        /**
         * A null item is skipped entirely, leaving whatever the row showed before. Prefixing ""
         * hands setText a CharSequence whatever the field's type, so a numeric field is shown as
         * text rather than read as a string resource id.
         */
        void setData(IdeaModel data) {
            if (null != data) {
                ideaTypeTv.setText("" + IdeaModel.getTypeTitle(data.stype));
                ideaBuyCountTv.setText(data.receivenum + "人已抢购");
                ideaBuyTimeTv.setText("" + data.publishtime);

                teacherNameTv.setText("" + data.teachername);
                teacherSdv.setImageURI(Uri.parse(NewImageHelper.getPicUrl(data.avatar, R.drawable.default_head)));
                teacherSdv.setTag(data);
                teacherNameTv.setTag(data);

                sucRateTv.setText("" + data.successrate);
                deadlineTv.setText("" + data.deadtime);
                ideaPriceTv.setText("锦囊:" + data.price + "牛宝");
                incomeRateTv.setText("" + data.maydirectrate);

                // Only values above 1 count as open. For example, isover 2 gives the red "立即抢"
                // button, while 1 or 0 gives the gray, unclickable "已结束" one.
                if (data.isover > 1) {//可以购买的
                    ideaBuyBtn.setClickable(true);
                    ideaBuyBtn.setText("立即抢");

                    sucRateTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_red));
                    deadlineTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_red));
                    incomeRateTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_red));
                    ideaBuyBtn.setTextColor(ResourceUtils.getColor(R.color.v3_font_red));
                    ideaBuyBtn.setBackgroundResource(R.drawable.rectangle_with_red_border);

                } else {
                    ideaBuyBtn.setClickable(false);
                    ideaBuyBtn.setText("已结束");

                    sucRateTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_l_content));
                    deadlineTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_l_content));
                    incomeRateTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_l_content));
                    ideaBuyBtn.setTextColor(ResourceUtils.getColor(R.color.v3_font_l_content));
                    ideaBuyBtn.setBackgroundResource(R.drawable.rectangle_with_gray_border);

                }

                // The record is tagged on the button in both branches so the listener can read it.
                // In the ended case, clicks are already disabled.
                ideaBuyBtn.setTag(data);
            }
        }

        /**
         * One instance serves the three clickable views of this holder. The view id picks the
         * action, and the tag supplies the record set by setData.
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdeaModel data = (IdeaModel) v.getTag();
                switch (v.getId()) {
                    case R.id.teacher_sdv:
                    case R.id.teacher_name_tv:
                        // The teacher screen opens only when the record is present and its
                        // teacherid passes the StringUtil.empty check.
                        if (null != data && !StringUtil.empty(data.teacherid)) {
                            SimpleActivityLauncher.of(mContext, TeacherDetailActivity.class)
                                    .putExtra("extra_teacher_id", data.teacherid)
                                    .start();
                        }
                        break;
                    case R.id.idea_buy_btn:// 购买
                        // The login check comes first: when it returns false, the method returns
                        // before the record is examined, so nothing is launched.
                        if (!AccountManager.getInstance().checkLoginWithUi(mContext))
                            return;

                        if (null != data) {
                            SimpleActivityLauncher.of(mContext, BuyIdeaActivity.class)
                                    .putExtra("extra_idea_info", data)
                                    .start();
                        }
                        break;

                }
            }
        };
    }
}
