/*
 * Shows a fixed menu whose entries come from parallel resource arrays, each row holding an icon
 * and a title. The row's holder is kept in its tag for reuse.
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

import com.ixsalix.app.R;

public class HomeModelAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The row count is TITLES.length, and setData indexes RES_ICONS by the same position, so
     * RES_ICONS must hold at least as many entries as TITLES.
     */
    private int[] TITLES = {
            R.string.financial_news,
            R.string.famous_man,
            R.string.audio_buy};

    private int[] RES_ICONS = {
            R.drawable.home_gold_new_icon,
            R.drawable.home_famous_icon,
            R.drawable.home_audio_order_icon,
            R.drawable.home_charity_icon
    };

    public HomeModelAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string resource id as a boxed Integer, not the title text.
        return TITLES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemHolder;

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.discover_item_v, null);

            itemHolder = new ViewHolder(convertView);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
        }

        itemHolder.setData(position);

        return convertView;
    }


    class ViewHolder {
        @InjectView(R.id.action_cover_iv)
        ImageView coverIv;
        @InjectView(R.id.action_name_tv)
        TextView nameTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }

        /**
         * Icon, title and text color are all set on every bind, so a recycled row fully takes on
         * its new position. For example, position 0 gives the first title and the first icon.
         */
        void setData(int position) {
            coverIv.setImageResource(RES_ICONS[position]);

            nameTv.setText(TITLES[position]);
            nameTv.setTextColor(mContext.getResources().getColor(R.color.v3_font_w_content));

        }
    }
}
