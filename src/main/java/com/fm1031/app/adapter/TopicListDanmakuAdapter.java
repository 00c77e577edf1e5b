/*
 * Supplies the views, display times and animation curves for a danmaku layout of topic comments,
 * all chosen from each item's numeric type field. getView inflates a new item view or reuses one,
 * and fills it through a view holder stored in the view's tag. getDuration and getInterpolator
 * pick the timing from the same field, and getViewType returns it unchanged. Type 1 items get the
 * plain comment layout and a random duration. Types 2 and 3 get the reward layout and a fixed
 * duration, and type 3 is also centred inside a wrapper with vertical margins.
 */
package com.fm1031.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.model.TopicDanmakuModel;
import com.fm1031.app.util.image.ImageHelper;
import com.ixsalix.app.R;

import java.util.Random;

import lx.af.adapter.AbsViewHolder;
import lx.af.utils.Animation.interpolator.FlashHoverInterpolator;
import lx.af.utils.ScreenUtils;
import lx.af.utils.ViewInject.ViewInject;
import lx.af.widget.DanmakuLayout.DanmakuLayout;
import lx.af.widget.DanmakuLayout.DanmakuSimpleAdapter;

public class TopicListDanmakuAdapter
        extends DanmakuSimpleAdapter<TopicDanmakuModel.DanmakuModel> {
    /**
     * Display time in milliseconds that getDuration returns for every item whose type is not 1.
     */
    public static final int REWARD_DANMAKU_DURATION = 3000;

    private Context mContext;

    /**
     * Shared generator for the random part of the type 1 duration.
     */
    private Random mRandom = new Random();

    public TopicListDanmakuAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(TopicDanmakuModel.DanmakuModel data, View convertView,
                        DanmakuLayout parent) {
        RewardViewHolder viewHolder;
        // This is the value getViewType reports, so the branches key off data.type; any type other
        // than 2 or 3 gets the plain comment layout.
        int type = getViewType(data);

        if (type == 3) {
            if (null == convertView) {
                // centered reward item wrapped in a layout with vertical margins
                RelativeLayout relativeLayout = new RelativeLayout(mContext);
                View itemView = View.inflate(mContext,
                        R.layout.item_program_topic_reward_danmaku, null);
                // 60 dp converted to pixels for the current screen density, used as both the top
                // and the bottom margin.
                int verticalInterval = ScreenUtils.dip2px(60F);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.setMargins(0, verticalInterval, 0, verticalInterval);
                relativeLayout.addView(itemView, params);
                convertView = relativeLayout;

                viewHolder = new RewardViewHolder(itemView);
                // The tag goes on the wrapper, not on itemView, because the wrapper is what is
                // returned and later handed back as convertView; the holder still points at the
                // inner itemView.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RewardViewHolder) convertView.getTag();
            }

            viewHolder.setData(data);
        } else if (type == 2) {
            if (null == convertView) {
                convertView = View.inflate(mContext,
                        R.layout.item_program_topic_reward_danmaku, null);
                viewHolder = new RewardViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RewardViewHolder) convertView.getTag();
            }

            viewHolder.setData(data);
        } else {
            ViewHolder holder;

            if (null == convertView) {
                convertView = View.inflate(mContext,
                        R.layout.item_program_topic_danmaku, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.setData(data);
        }

        return convertView;
    }

    @Override
    public long getDuration(TopicDanmakuModel.DanmakuModel data) {
        if (data.type == 1) {
            // nextInt(3000) yields 0 to 2999, so the total runs from 4000 ms to 6999 ms; a draw of
            // 500, for example, gives 4500 ms.
            return 3000 + mRandom.nextInt(3000) + 1000;
        }

        return REWARD_DANMAKU_DURATION;
    }

    @Override
    public int getViewType(TopicDanmakuModel.DanmakuModel data) {
        return data.type;
    }

    @Override
    public Interpolator getInterpolator(TopicDanmakuModel.DanmakuModel data) {
        if (data.type == 1) {
            return super.getInterpolator(data);
        }

        // Items other than type 1 get a new FlashHoverInterpolator on each call instead of the
        // superclass default.
        return new FlashHoverInterpolator(0.75F);
    }

    /**
     * Holder for the plain comment layout, which has only an avatar and text.
     */
    private static class ViewHolder
            extends AbsViewHolder<TopicDanmakuModel.DanmakuModel> {
        @ViewInject(id = R.id.item_program_topic_danmaku_text)
        public TextView text;
        @ViewInject(id = R.id.item_program_topic_danmaku_avatar)
        public SimpleDraweeView avatar;

        public ViewHolder(View root) {
            super(root);
        }

        @Override
        public void setData(TopicDanmakuModel.DanmakuModel data) {
            ImageHelper.displayAvatar(avatar, data.avatar);
            text.setText(data.content);
        }
    }

    /**
     * Holder for the reward layout, which adds a user-name view; types 2 and 3 both use it because
     * both inflate that layout.
     */
    private static class RewardViewHolder
            extends AbsViewHolder<TopicDanmakuModel.DanmakuModel> {
        @ViewInject(id = R.id.item_program_topic_danmaku_text)
        public TextView text;
        @ViewInject(id = R.id.item_program_topic_danmaku_avatar)
        public SimpleDraweeView avatar;
        @ViewInject(id = R.id.item_program_topic_danmaku_name)
        public TextView name;

        public RewardViewHolder(View root) {
            super(root);
        }

        @Override
        public void setData(TopicDanmakuModel.DanmakuModel data) {
            ImageHelper.displayAvatar(avatar, data.avatar);
            text.setText(data.content);
            name.setText(data.userName);
        }
    }
}
