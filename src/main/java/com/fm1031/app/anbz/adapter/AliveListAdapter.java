/*
 * Renders a list of live-teacher items as rows, reusing row views through a holder kept in each
 * row's tag. getView inflates or reuses a row and calls setData, which fills the texts, the avatar
 * and the follow button. setData also stores the item as the tag of the avatar and, when the
 * follow button is shown, of that button. One click listener per holder reads that tag: the follow
 * button passes the teacher id and follow state to the registered OrderTeacherOnClickLisener, and
 * the avatar opens the teacher detail screen.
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
import com.fm1031.app.anbz.model.TeacherLiveModel;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.anbz.teacher.OrderTeacherOnClickLisener;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.anbz.util.spanned.Regex;
import com.fm1031.app.anbz.util.spanned.Span;
import com.fm1031.app.anbz.util.spanned.Trestle;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ResourceUtils;

public class AliveListAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<TeacherLiveModel> infoList;
    private OrderTeacherOnClickLisener orderTeacherOnClickLisener;

    /**
     * The list is kept by reference, so the caller's later changes show up after
     * notifyDataSetChanged.
     */
    public AliveListAdapter(Context context, ArrayList<TeacherLiveModel> list) {
        this.mContext = context;
        this.infoList = list;
    }

    /**
     * If no listener is set, follow clicks do nothing.
     */
    public void setOrderTeacherOnClickLisener(OrderTeacherOnClickLisener orderTeacherOnClickLisener) {
        this.orderTeacherOnClickLisener = orderTeacherOnClickLisener;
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
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemHolder;
        // A new row gets its holder stored as the tag, and a recycled row gets its holder back
        // from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nv_item_teacher_one,
                    null);
            itemHolder = new ViewHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
        }
        // setData runs on every call because a recycled row still shows the previous item.
        itemHolder.setData(infoList.get(position));
        return convertView;
    }


    class ViewHolder {

        @InjectView(R.id.sdv_teacher_avatar)
        SimpleDraweeView sdvTeacherAvatar;
        @InjectView(R.id.teach_des_tv)
        TextView teachDesTv;
        @InjectView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @InjectView(R.id.tv_teacher_view)
        TextView tvTeacherView;
        @InjectView(R.id.tv_income_week)
        TextView tvIncomeWeek;
        @InjectView(R.id.tv_income_month)
        TextView tvIncomeMonth;
        @InjectView(R.id.tv_live_play)
        TextView ivLivePlay;
        @InjectView(R.id.love_btn_tv)
        TextView loveBtnTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // Both views share one listener, which tells them apart by view id.
            sdvTeacherAvatar.setOnClickListener(listener);
            loveBtnTv.setOnClickListener(listener);
        }

        void setData(TeacherLiveModel data) {
            if (data == null)
                return;
            teachDesTv.setText("" + data.ltitle);
            tvTeacherName.setText("" + data.teachername);
            tvTeacherName.setCompoundDrawablesWithIntrinsicBounds(TeacherModel
                    .getLevelRes(data.tlevel), 0, 0, 0);
            tvTeacherView.setText("" + data.popularity);
            // The label is followed by the rate, and a regex built from the rate text colors the
            // rate. For example, monthrate "12" gives "月收益 12" with "12" in v3_nav_bg.
            CharSequence monthRateStr = Trestle.getFormattedText(new Span.Builder("月收益 " + data
                    .monthrate).regex(new Regex(data.monthrate, Regex.CASE_INSENSITIVE)).foregroundColor(mContext.getResources()
                    .getColor(R.color
                            .v3_nav_bg)).build());
            tvIncomeMonth.setText(monthRateStr);
            CharSequence weekRateStr = Trestle.getFormattedText(new Span.Builder("周收益 " + data
                    .weekrate).regex(new Regex(data.weekrate, Regex.CASE_INSENSITIVE)).foregroundColor(mContext.getResources().getColor(R.color
                    .v3_nav_bg)).build());
            tvIncomeWeek.setText(weekRateStr);
            teachDesTv.setText("" + data.ltitle);
            tvTeacherView.setText("" + data.popularity);
            sdvTeacherAvatar.setImageURI(Uri.parse(NewImageHelper.getPicUrl(data.avatar, R
                    .drawable.default_head)));
            // The follow button is shown only when isattention is 0; its tag, which the click
            // handler needs, is set only in this branch.
            if (data.isattention == 0) {
                loveBtnTv.setVisibility(View.VISIBLE);
                loveBtnTv.setText("关注");
                loveBtnTv.setClickable(true);
                loveBtnTv.setTag(data);
                loveBtnTv.setBackgroundResource(R.drawable.rectangle_with_red_border);
                loveBtnTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_red));
                loveBtnTv.setVisibility(View.VISIBLE);
            } else {
                loveBtnTv.setVisibility(View.GONE);
            }
            // The avatar's tag is set on every bind, so an avatar click always reads the item
            // currently shown.
            sdvTeacherAvatar.setTag(data);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item comes from the tag written by setData; a view without a tag gives null,
                // which both branches check for.
                TeacherLiveModel data = (TeacherLiveModel) v.getTag();
                switch (v.getId()) {
                    case R.id.love_btn_tv:
                        // checkLoginWithUi is evaluated first, so a logged-out user gets the login
                        // prompt even when no listener is set. The adapter itself never changes
                        // isattention.
                        if (AccountManager.getInstance().checkLoginWithUi(mContext) && data !=
                                null &&
                                orderTeacherOnClickLisener != null) {
                            orderTeacherOnClickLisener.onClick(data.teacherid, data.isattention);
                        }
                        break;
                    case R.id.sdv_teacher_avatar:
                        // The detail screen opens only for a non-empty teacher id. The id is
                        // passed as a string, together with isOpenLive.
                        if (data != null && !StringUtil.emptyAll(data.teacherid)) {
                            SimpleActivityLauncher.of(mContext, TeacherDetailActivity
                                    .class).putExtra("extra_teacher_id", "" + data.teacherid)
                                    .putExtra("is_tacher_open_live", data.isOpenLive)
                                    .start();
                        }

                        break;
                }
            }
        };

    }
}
