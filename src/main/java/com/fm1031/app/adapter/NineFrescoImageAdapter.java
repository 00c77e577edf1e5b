/*
 * Feeds pictures to a nine-grid layout. setImageModels stores the list and hands this adapter to
 * the grid only when the list is non-empty, and the grid's adapter interface supplies
 * initItemView, getLayoutParams and displayItemView for creating, sizing and filling cells.
 * refreshForAdapterView hides the grid for an empty list or for a single entry with no picture
 * address, and otherwise shows it and rebinds. A tap goes to the listener set by
 * setOnItemClickListener, or, when none is set, opens the image browser over the whole list at the
 * tapped index.
 */
package com.fm1031.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.telbefen.app.image.NewImageHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.activity.common.UrlImageBrowserActivity;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.widget.NineGrid.NineGridLayout;
import com.ixsalix.app.R;

import java.util.List;

import lx.af.utils.ActivityLauncher.ImageBrowserLauncher;

/**
 * Description: 九宫格适配器
 */
public class NineFrescoImageAdapter implements NineGridLayout.NineGridAdapter {

    private NineGridLayout mGrid;

    private List<ImageInfoModel> mImageList;

    private OnItemClickListener mOnItemClickListener;

    public NineFrescoImageAdapter(NineGridLayout grid) {
        // Starts with no pictures; setImageModels returns early on null, so the grid gets no
        // adapter until a list is set.
        this(grid, null);
    }

    public NineFrescoImageAdapter(NineGridLayout grid, List<ImageInfoModel> imgList) {
        mGrid = grid;
        setImageModels(imgList);
    }

    public void refreshForAdapterView(List<ImageInfoModel> picList) {
        if (picList != null && picList.size() > 0) {
            // 过滤图片的地址为空的情况
            if (picList.size() == 1 && StringUtil.empty(picList.get(0).pic_url)) {
                mGrid.setVisibility(View.GONE);
            } else {
                mGrid.setVisibility(View.VISIBLE);
                setImageModels(picList);
            }
        } else {
            mGrid.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClicked(View view, NineFrescoImageAdapter adapter, int index);
    }

    public void setImageModels(List<ImageInfoModel> imageUris) {
        mImageList = imageUris;
        // A null or empty list is stored, but the grid is not given the adapter.
        if (mImageList == null || mImageList.size() == 0) {
            return;
        }
        mGrid.setAdapter(this);
    }

    public List<ImageInfoModel> getImageModels() {
        return mImageList;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public ImageInfoModel getData(int position) {
        return mImageList.get(position);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The grid maps the tapped cell back to its index, so one listener serves every cell.
            int position = mGrid.getPositionByView(v);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(v, NineFrescoImageAdapter.this, position);
            } else {
                startImageBrowser(v, mImageList, position);
            }
        }
    };


    @Override
    public View initItemView(Context context) {
        SimpleDraweeView iv = (SimpleDraweeView) View.inflate(context, R.layout.item_simple_drawee, null);
        iv.setOnClickListener(mOnClickListener);
        return iv;
    }


    @Override
    public NineGridLayout.LayoutParams getLayoutParams(View view, int position, int totalCount) {
        NineGridLayout.LayoutParams lp = null;
        // Only a single picture is sized, from its own dimensions, e.g. 600x400 gives a 600x400
        // cell; with two or more cells this returns null.
        if (totalCount == 1) {
            ImageInfoModel model = getData(position);
            lp = (NineGridLayout.LayoutParams) view.getLayoutParams();
            if (lp == null) {
                lp = new NineGridLayout.LayoutParams();
            }
            lp.width = model.pic_width;
            lp.height = model.pic_height;
            lp.itemWidth = model.pic_width;
            lp.itemHeight = model.pic_height;
        }
        return lp;
    }

    @Override
    public void displayItemView(View view, int position, int totalCount) {
        ImageInfoModel model = getData(position);
        SimpleDraweeView img = (SimpleDraweeView) view;
        // A lone picture is fitted whole inside its box, while grid cells are cropped to fill.
        img.setScaleType(totalCount == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);

        // The helper builds the thumbnail URL from the address, with the gray placeholder drawable
        // id passed alongside.
        String lowImg = NewImageHelper.getPicThumUrl(model.pic_url, R.drawable.default_gray_img_drawable);
        img.setImageURI(Uri.parse(lowImg));
    }

    private void startImageBrowser(View view, List<ImageInfoModel> imgList, int position) {
        Activity activity = (Activity) mGrid.getContext();
        // The grid's context must be an Activity for the cast; when that activity is nested in a
        // parent, the browser launches from the parent.
        ImageBrowserLauncher.of(activity.getParent() != null ? activity.getParent() : activity, UrlImageBrowserActivity.class)
                .tapExit(true)
                .currentView(view)
                .currentUri(imgList.get(position).convert2url())
                .uris(ImageInfoModel.convert2urls(imgList))
                .start();
    }
}
