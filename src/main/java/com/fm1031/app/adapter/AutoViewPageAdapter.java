/*
 * Pages through a fixed list of pictures. The constructor loads display options and a first-show
 * animation listener, then builds one ImageView per entry, and instantiateItem loads each picture
 * into its view with those options and adds it to the pager. A tap reports the page index to the
 * listener given through setItemClick, which must be set before any page is tapped because onClick
 * calls it directly.
 */
package com.fm1031.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.util.image.ImageAnimateDisplayFactory;
import com.fm1031.app.util.image.ImageDisplayOptionFactory;
import com.ixsalix.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class AutoViewPageAdapter extends PagerAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private OnViewpageItemClickListener onViewpageItemClickListener;

	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;
	private ImageView[] mImageViews;
	private ArrayList<ImageInfoModel> imageList;
	private Context context;

	/**
	 * @param context
	 *            上下文
	 * @param _imgList
	 *            图片列表
	 */
	public AutoViewPageAdapter(Context context,
			ArrayList<ImageInfoModel> _imgList) {
		// initItemView reads imageList and context, so both are assigned before it runs.
		initImgLoadConfig();
		this.imageList = _imgList;
		this.context = context;
		initItemView();
	}

	private void initImgLoadConfig(){
		options = ImageDisplayOptionFactory.getInstance(ImageDisplayOptionFactory.TYPE_BUSINESS);
		animateFirstListener = ImageAnimateDisplayFactory.getInstance(ImageAnimateDisplayFactory.TYPE_ANIMATE_FIRST);
	}

	@Override
	public int getCount() {
		// Page count comes from the list while views come from the array sized in the constructor,
		// so the list must not grow after construction.
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mImageViews[position]);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		String imgUri = "http://images.example/get.php?id="+imageList.get(position).pic_url;
		
		imageLoader.displayImage(imgUri, mImageViews[position], options,animateFirstListener);
		((ViewPager) container).addView(mImageViews[position], 0);
		final int curImagePosition = position;
		mImageViews[position].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onViewpageItemClickListener.onClick(v, curImagePosition);
			}
		});
		return mImageViews[position];
	}

	private void initItemView() {
		mImageViews = new ImageView[imageList.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(context);
			mImageViews[i] = imageView;
			imageView.setImageResource(R.color.v3_main_bg);
			// FIT_XY stretches each picture to the view bounds, ignoring its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

	public void setItemClick(OnViewpageItemClickListener _onViewpageItemClickListener) {
		this.onViewpageItemClickListener = _onViewpageItemClickListener;
	}
	
	public interface OnViewpageItemClickListener {
		public void onClick(View _view, int curPosition);
	}
}
