/*
 * Header advert pager that creates a fresh ImageView for each page the pager asks for and drops it
 * on destroy, tracking live views in mImageViews. Each view carries its ImageInfoModel as its tag,
 * and one shared click listener reads that tag back to open the advert's linkurl in a web
 * activity.
 */
package com.fm1031.app.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telbefen.app.image.NewImageHelper;
import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.model.HomeAdModel;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.image.ImageAnimateDisplayFactory;
import com.fm1031.app.util.image.ImageDisplayOptionFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;

public class HeadAdvAdapter extends PagerAdapter {
    public static final String TAG = HeadAdvAdapter.class.getSimpleName();
    private ArrayList<ImageInfoModel> mData;
    private ArrayList<ImageView> mImageViews;
    private Activity mActivity;

    public HeadAdvAdapter(Activity activity, ArrayList<ImageInfoModel> data) {
        mActivity = activity;
        mData = data;
        // Sets capacity only; the list starts empty and fills as pages are instantiated.
        mImageViews = new ArrayList<>(data.size());
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Removal matches the same view object, keeping mImageViews limited to the pages the pager
        // currently holds.
        mImageViews.remove(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageInfoModel infoModel = mData.get(position);

        ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(mItemClickListener);
        // The tag carries the model, so the shared listener finds the tapped entry without knowing
        // its position.
        iv.setTag(infoModel);

        container.addView(iv, 0);

        String imgUri = NewImageHelper.getUsualPicUrl(mData.get(position).pic_url);
        ImageLoader.getInstance().displayImage(imgUri, iv, ImageDisplayOptionFactory.
                getInstance(ImageDisplayOptionFactory.TYPE_IM_IMG),
                ImageAnimateDisplayFactory.getInstance(ImageAnimateDisplayFactory.TYPE_ANIMATE_FIRST));

        mImageViews.add(iv);
        return iv;
    }

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ImageInfoModel model = (ImageInfoModel) v.getTag();
            // boundData must be a HomeAdModel or null, or the cast throws; a tap does nothing when
            // it is null or its link is empty.
            HomeAdModel adModel = (HomeAdModel) model.boundData;
            if (adModel == null || StringUtil.emptyAll(adModel.linkurl)) {
                return;
            }

            SimpleActivityLauncher.of(mActivity, RichWebActivity.class).
                    putExtra(RichWebActivity.WEB_URL_STR_INDEX, adModel.linkurl).start();
        }
    };

}
