/*
 * Shows a list of hot teachers, one row per HotTeacherModel, with an avatar, name and level icon,
 * login time, follower count, description and a follow button. getView inflates a row only when no
 * recycled view is given, and keeps that row's ViewHolder in the view's tag, so rebinding a row is
 * just a setData call. Whether the follow button shows is fixed once from the context type. After
 * a login check, a tap on the button is passed to the listener the owner sets.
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
import com.fm1031.app.anbz.model.HotTeacherModel;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.anbz.my.MyLoveListActivity;
import com.fm1031.app.anbz.teacher.OrderTeacherOnClickLisener;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.utils.ResourceUtils;

public class HotManListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<HotTeacherModel> infoList;
    private OrderTeacherOnClickLisener orderTeacherOnClickLisener;
    /**
     * Fixed in the constructor and read by every setData call; false hides the follow button on
     * all rows.
     */
    private boolean isShowAction = false;

    /**
     * The list is stored as given and must not be null, since getCount and getView read it
     * directly.
     */
    public HotManListAdapter(Context context, ArrayList<HotTeacherModel> list) {
        this.mContext = context;
        this.infoList = list;
        // Only a MyLoveListActivity context turns the follow button off; every other context shows
        // it.
        if (context instanceof MyLoveListActivity) {
            isShowAction = false;
        } else {
            isShowAction = true;
        }
    }

    public void setOrderTeacherOnClickLisener(OrderTeacherOnClickLisener onClickLisener) {
        this.orderTeacherOnClickLisener = onClickLisener;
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
        ViewHolder itemHolder = null;
        if (convertView == null) {
            // Runs once per new row view; later calls for a recycled view skip inflation and pull
            // the holder back from the tag set below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nv_item_teacher_two, null);
            itemHolder = new ViewHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
        }

        itemHolder.setData(infoList.get(position));
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.sdv_teacher_avatar)
        SimpleDraweeView sdvAvatar;
        @InjectView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @InjectView(R.id.tv_online_time)
        TextView tvOnlineTime;
        @InjectView(R.id.tv_member_count)
        TextView tvMemberCount;
        @InjectView(R.id.tv_teacher_des)
        TextView tvTeacherDes;
        @InjectView(R.id.love_btn_tv)
        TextView loveBtnTv;

        ViewHolder(View itemView) {
            // Injection must come first, because loveBtnTv is null until ButterKnife fills it.
            ButterKnife.inject(this, itemView);
            loveBtnTv.setOnClickListener(listener);
        }

        void setData(HotTeacherModel item) {
            // A null item leaves the views showing whatever the recycled row last held.
            if (item != null) {
                String imgUrl = NewImageHelper.getPicUrl(item.avatar, R.drawable.default_head);
                sdvAvatar.setImageURI(Uri.parse(imgUrl));
                tvTeacherName.setText("" + item.teachername);
                tvTeacherName.setCompoundDrawablesWithIntrinsicBounds(TeacherModel.getLevelRes(item.tlevel), 0, 0, 0);
                tvOnlineTime.setText("" + item.logintime);
                tvMemberCount.setText("" + item.attentionnum);
                tvTeacherDes.setText("" + item.descri);
                if (isShowAction) {
                    // isattention 1 shows the grey, unclickable followed state. Any other value,
                    // such as 0, shows the clickable red follow state and stores the item in the
                    // button's tag for the click handler.
                    if (1 == item.isattention) {
                        loveBtnTv.setText("已关注");
                        loveBtnTv.setClickable(false);
                        loveBtnTv.setBackgroundResource(R.drawable.rectangle_with_gray_border);
                        loveBtnTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_l_content));
                    } else {
                        loveBtnTv.setText("关注");
                        loveBtnTv.setClickable(true);
                        loveBtnTv.setTag(item);
                        loveBtnTv.setBackgroundResource(R.drawable.rectangle_with_red_border);
                        loveBtnTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_red));
                    }
                } else {
                    loveBtnTv.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Handles follow taps by reading the item back from the button's tag. It forwards the
         * item's teacherid and isattention only when the login check returns true and both the
         * item and the owner's listener exist.
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.love_btn_tv:
                        if (AccountManager.getInstance().checkLoginWithUi(mContext)) {
                            HotTeacherModel model = (HotTeacherModel) v.getTag();
                            if (model != null && orderTeacherOnClickLisener != null) {
                                orderTeacherOnClickLisener.onClick(model.teacherid, model.isattention);
                            }
                        }
                        break;
                }
            }
        };
    }
}
