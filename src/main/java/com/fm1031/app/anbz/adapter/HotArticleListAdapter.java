/*
 * Fills a list with hot-article rows, each showing the teacher's avatar, name with level icon,
 * publish time, title, summary, follow count and a follow button. getView recycles rows through
 * the ViewHolder kept in each view's tag and rebinds them with setData. Clicks on the avatar or
 * name open the teacher's detail screen. A click on an open follow button passes the login check
 * and then goes to the callback set through setOrderTeacherOnClickLisener, so the following itself
 * is left to that caller.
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
import com.fm1031.app.anbz.model.HotArticleModel;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.anbz.teacher.OrderTeacherOnClickLisener;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ResourceUtils;

/**
 * 热帖列表 Adapter
 */
public class HotArticleListAdapter extends BaseAdapter {
    private ArrayList<HotArticleModel> infoList;
    private Context mContext;
    /**
     * Optional; while it is null, follow clicks do nothing after the login check. It is read at
     * click time, so setting it after rows exist still takes effect.
     */
    private OrderTeacherOnClickLisener orderTeacherOnClickLisener;

    public HotArticleListAdapter(Context context, ArrayList<HotArticleModel> list) {
        this.mContext = context;
        this.infoList = list;

    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemHolder;

        // A new row is inflated and tagged with a fresh holder. A recycled row must already carry
        // such a holder, or the cast fails.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nv_item_hot_article_v, null);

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
        SimpleDraweeView teacherSdv;
        @InjectView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @InjectView(R.id.tv_pub_time)
        TextView tvPubTime;
        @InjectView(R.id.love_btn_tv)
        TextView loveBtnTv;
        @InjectView(R.id.tv_teacher_title)
        TextView tvTeacherTitle;
        @InjectView(R.id.tv_teacher_des)
        TextView tvTeacherDes;//热帖内容简述
        @InjectView(R.id.love_count_tv)
        TextView loveCountTv;

        /**
         * Only the follow button, avatar and name get the listener; the other views are display
         * only.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);

            loveBtnTv.setOnClickListener(listener);
            teacherSdv.setOnClickListener(listener);
            tvTeacherName.setOnClickListener(listener);

        }

        void setData(HotArticleModel data) {
            if (null != data) {
                tvTeacherName.setText("" + data.teachername);
                // The level icon is drawn to the left of the name, and the three zeros leave the
                // other sides without a drawable.
                tvTeacherName.setCompoundDrawablesWithIntrinsicBounds(TeacherModel.getLevelRes(data.tlevel), 0, 0, 0);
                // NewImageHelper builds a URL string from the avatar field and the default_head
                // drawable, and that string is parsed into a Uri for the drawee to load.
                teacherSdv.setImageURI(Uri.parse(NewImageHelper.getPicThumUrl(data.avatar, R.drawable.default_head)));
                tvTeacherName.setTag(data);
                teacherSdv.setTag(data);

                tvPubTime.setText("" + data.publishtime);
                tvTeacherTitle.setText("" + data.title);
                tvTeacherDes.setText("" + data.descri);
                loveCountTv.setText("" + data.attentionnum);

                // Exactly 1 means already followed, which gives a gray, unclickable "已关注" button.
                // Any other value, such as 0, gives the red, clickable "关注" button.
                if (1 == data.isattention) {
                    loveBtnTv.setText("已关注");
                    loveBtnTv.setClickable(false);
                    loveBtnTv.setBackgroundResource(R.drawable.rectangle_with_gray_border);
                    loveBtnTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_l_content));
                } else {
                    loveBtnTv.setText("关注");
                    loveBtnTv.setClickable(true);
                    // The tag is set only here, where the button is clickable, which is the only
                    // state in which the listener reads it.
                    loveBtnTv.setTag(data);
                    loveBtnTv.setBackgroundResource(R.drawable.rectangle_with_red_border);
                    loveBtnTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_red));
                }
            }
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record comes from the clicked view's tag, and the view id chooses the
                // action. The same listener serves all three clickable views.
                HotArticleModel data = (HotArticleModel) v.getTag();
                switch (v.getId()) {
                    case R.id.love_btn_tv://关注
                        if (!AccountManager.getInstance().checkLoginWithUi(mContext)) {
                            return;
                        }
                        // The callback receives the teacher id and the current isattention value
                        // of the record that was bound to the button.
                        if (null != data && null != orderTeacherOnClickLisener) {
                            orderTeacherOnClickLisener.onClick(data.teacherid, data.isattention);
                        }

                        break;
                    case R.id.sdv_teacher_avatar:
                    case R.id.tv_teacher_name:
                        // The teacher screen opens only when the record is present and its
                        // teacherid passes StringUtil.emptyAll. The id is concatenated with "" so
                        // the extra is always a String.
                        if (null != data && !StringUtil.emptyAll(data.teacherid)) {
                            SimpleActivityLauncher.of(mContext, TeacherDetailActivity.class)
                                    .putExtra("extra_teacher_id", "" + data.teacherid)
                                    .start();
                        }
                        break;

                }
            }
        };
    }
}
