/*
 * Builds the home list from two sources: live teacher rows first, then one divider row, then news
 * rows, each wrapped in an Item that records its row type. getItemViewType returns that type, so
 * the list recycles a row only into a row of the same kind, and getView picks the layout and
 * holder for it. Teacher rows bind income labels, an avatar and follow state. Tapping the avatar
 * opens the teacher's detail screen, and tapping follow passes the teacher to the owner's listener
 * once the login check succeeds.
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
import com.fm1031.app.anbz.model.NbzNewModel;
import com.fm1031.app.anbz.model.TeacherLiveModel;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.anbz.teacher.OrderTeacherOnClickLisener;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.anbz.util.spanned.Regex;
import com.fm1031.app.anbz.util.spanned.Span;
import com.fm1031.app.anbz.util.spanned.Trestle;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ResourceUtils;

public class MainNewsAdapter extends BaseAdapter {

    /**
     * The three types are 0, 1 and 2 because list views require every view type to lie between 0
     * and getViewTypeCount() minus one.
     */
    public final static int TYPE_TEACHER = 0;
    public final static int TYPE_NEWS = 1;
    public final static int TYPE_DIVIDER = 2;

    private Context mContext;
    private List<Item> mList = new LinkedList<>();
    private OrderTeacherOnClickLisener orderTeacherOnClickLisener;

    public MainNewsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all rows, and both lists must be non-null. With 2 live teachers and 3 news items,
     * positions 0 and 1 are teachers, 2 is the divider and 3 to 5 are news, so getCount is 6. With
     * both lists empty only the divider remains. It does not notify the list, so the caller
     * refreshes the view afterwards.
     */
    public void setData(ArrayList<TeacherLiveModel> liveList, ArrayList<NbzNewModel> newsList) {
        mList.clear();
        for (int i = 0; i < liveList.size(); i++) {
            mList.add(Item.asTeacher(liveList.get(i)));
        }
        mList.add(Item.asDivider());
        for (int i = 0; i < newsList.size(); i++) {
            mList.add(Item.asNotice(newsList.get(i)));
        }
    }

    public void setOrderTeacherOnClickLisener(OrderTeacherOnClickLisener onClickLisener) {
        this.orderTeacherOnClickLisener = onClickLisener;
    }

    /**
     * Returns the adapter's own list, so changes made through it alter the rows directly.
     */
    public List<Item> getData() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Item getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The type reported here is what lets getView trust that a recycled convertView already holds
     * the matching holder in its tag.
     */
    @Override
    public int getItemViewType(int position) {
        Item item = getItem(position);
        return item.getType();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type constants above.
        return 3;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case inflates its own layout only when no view is recycled. Otherwise it casts the
        // tag back to its holder type, which holds because the list recycles only views of the
        // same type.
        Item item = getItem(position);
        switch (item.getType()) {
            case TYPE_TEACHER:
                TeacherViewHolder tvh;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.nv_item_teacher_one, null);
                    tvh = new TeacherViewHolder(convertView);
                    convertView.setTag(tvh);
                } else {
                    tvh = (TeacherViewHolder) convertView.getTag();
                }
                tvh.setData(item);
                break;
            case TYPE_NEWS:
                NewViewHolder nvh;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.nv_item_notice, null);
                    nvh = new NewViewHolder(convertView);
                    convertView.setTag(nvh);
                } else {
                    nvh = (NewViewHolder) convertView.getTag();
                }
                nvh.setData(item);
                break;
            // The divider holder is created only so its label gets bound; no data is set on it.
            case TYPE_DIVIDER:
                DividerViewHolder dvh;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.nv_item_home_divider, null);
                    dvh = new DividerViewHolder(convertView);
                    convertView.setTag(dvh);
                } else {
                    dvh = (DividerViewHolder) convertView.getTag();
                }
                break;
        }
        return convertView;
    }

    /**
     * Exactly one payload is set per type: notice for TYPE_NEWS, teacher for TYPE_TEACHER and
     * neither for TYPE_DIVIDER. The private constructor means rows are made only through the three
     * factories below.
     */
    public static class Item {
        int type;
        public NbzNewModel notice;
        public TeacherLiveModel teacher;

        private Item(NbzNewModel newModel, TeacherLiveModel liveModel, int type) {
            this.notice = newModel;
            this.teacher = liveModel;
            this.type = type;
        }

        public static Item asTeacher(TeacherLiveModel teacher) {
            return new Item(null, teacher, TYPE_TEACHER);
        }

        public static Item asNotice(NbzNewModel notice) {
            return new Item(notice, null, TYPE_NEWS);
        }

        public static Item asDivider() {
            return new Item(null, null, TYPE_DIVIDER);
        }

        public int getType() {
            return type;
        }
    }

    class NewViewHolder {
        @InjectView(R.id.nli_thum_iv)
        SimpleDraweeView coverIv;
        @InjectView(R.id.item_tag_tv)
        TextView tagTv;
        @InjectView(R.id.nli_title_tv)
        TextView title;
        @InjectView(R.id.nli_time_tv)
        TextView time;

        NewViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }

        /**
         * Expects a row built by asNotice with a non-null model; getView routes only TYPE_NEWS
         * rows here.
         */
        void setData(Item item) {
            NbzNewModel model = item.notice;
            title.setText("" + model.title);
            time.setText("" + model.publishtime);
            String imgUrl = NewImageHelper.getPicThumUrl(model.newsimg, R.drawable.default_gray_img_drawable);
            coverIv.setImageURI(Uri.parse(imgUrl));
            // Both hiding the tag and clearing its text are needed because the view may be
            // recycled from a row that showed a tag.
            if (StringUtil.emptyAll(model.extendWord)) {
                tagTv.setVisibility(View.GONE);
                tagTv.setText("");
            } else {
                tagTv.setVisibility(View.VISIBLE);
                tagTv.setText("" + model.extendWord);
            }
        }
    }

    /**
     * Holds the show-more label of the divider row; no row data is bound to it.
     */
    class DividerViewHolder {
        @InjectView(R.id.show_more_live_tv)
        TextView showMoreLiveTv;

        DividerViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.show_more_live_tv:
                        //点击更多
                        ToastFactory.toast(mContext, "点击更多", "success");
                        break;
                }

            }
        };

    }

    class TeacherViewHolder {
        @InjectView(R.id.sdv_teacher_avatar)
        SimpleDraweeView sdvAvatar;
        @InjectView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @InjectView(R.id.tv_teacher_view)
        TextView tvTeacherView;
        @InjectView(R.id.tv_income_week)
        TextView tvIncomeWeek;
        @InjectView(R.id.tv_income_month)
        TextView tvIncomeMonth;
        @InjectView(R.id.love_btn_tv)
        TextView loveBtnTv;
        @InjectView(R.id.teach_des_tv)
        TextView tvTeachDes;

        /**
         * One listener serves both the avatar and the follow button and tells them apart by view
         * id; both views carry the teacher model in their tag.
         */
        TeacherViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
            sdvAvatar.setOnClickListener(listener);
            loveBtnTv.setOnClickListener(listener);
        }

        void setData(Item item) {
            TeacherLiveModel model = item.teacher;
            tvTeachDes.setText("" + model.ltitle);
            tvTeacherName.setText("" + model.teachername);
            tvTeacherName.setCompoundDrawablesWithIntrinsicBounds(TeacherModel.getLevelRes(model.tlevel), 0, 0, 0);
            tvTeacherView.setText("" + model.popularity);

            // Each income label joins a fixed prefix with the rate text, and the Regex is built
            // from that same rate text before the v3_nav_bg colour is applied. For example, a rate
            // of 12% gives the label 月收益 12% with a pattern made from 12%.
            CharSequence monthSpan = Trestle.getFormattedText(
                    new Span.Builder("月收益 " + model.monthrate)
                            .regex(new Regex(model.monthrate, Regex.CASE_INSENSITIVE))
                            .foregroundColor(mContext.getResources().getColor(R.color.v3_nav_bg))
                            .build()
            );
            tvIncomeMonth.setText(monthSpan);

            CharSequence weekSpan = Trestle.getFormattedText(
                    new Span.Builder("周收益 " + model.weekrate)
                            .regex(new Regex(model.weekrate, Regex.CASE_INSENSITIVE))
                            .foregroundColor(mContext.getResources().getColor(R.color.v3_nav_bg))
                            .build()
            );
            tvIncomeWeek.setText(weekSpan);

            // An empty avatar shows the default head, not the image a recycled row had.
            if (!StringUtil.empty(model.avatar)) {
                String imgUrl = NewImageHelper.getPicUrl(model.avatar, R.drawable.default_head);
                sdvAvatar.setImageURI(Uri.parse(imgUrl));
            } else {
                sdvAvatar.setImageURI(Uri.parse(NewImageHelper.getDefaultImageUriStr(R.drawable.default_head)));
            }
            // Unlike the hot list, only isattention 0 shows the follow button here, clickable and
            // with the teacher in its tag. Any other value, for example 1, hides it.
            if (0 == model.isattention) {
                loveBtnTv.setVisibility(View.VISIBLE);
                loveBtnTv.setText("关注");
                loveBtnTv.setClickable(true);
                loveBtnTv.setTag(model);
                loveBtnTv.setBackgroundResource(R.drawable.rectangle_with_red_border);
                loveBtnTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_red));
                loveBtnTv.setVisibility(View.VISIBLE);
            } else {
                loveBtnTv.setVisibility(View.GONE);
            }
            // The avatar tag is set on every bind, so a recycled row opens the current teacher
            // rather than the previous one.
            sdvAvatar.setTag(item.teacher);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read before the switch; both tagged views hold a TeacherLiveModel, so
                // the cast holds for either id.
                TeacherLiveModel teacherModel = (TeacherLiveModel) v.getTag();
                switch (v.getId()) {
                    case R.id.sdv_teacher_avatar:
                        // The detail screen opens only for a non-null teacher with a non-empty
                        // teacherid, which is passed as a string along with isOpenLive.
                        if (teacherModel != null && !StringUtil.emptyAll(teacherModel.teacherid)) {
                            SimpleActivityLauncher.of(mContext, TeacherDetailActivity.class)
                                    .putExtra("extra_teacher_id", teacherModel.teacherid + "")
                                    .putExtra("is_tacher_open_live", teacherModel.isOpenLive).start();
                        }
                        break;
                    case R.id.love_btn_tv:
                        // The login check runs first and short-circuits, so the null checks and
                        // the listener call follow only after it returns true.
                        if (AccountManager.getInstance().checkLoginWithUi(mContext) && teacherModel != null
                                && orderTeacherOnClickLisener != null) {
                            orderTeacherOnClickLisener.onClick(teacherModel.teacherid, teacherModel.isattention);
                        }
                        break;
                }
            }
        };
    }
}
