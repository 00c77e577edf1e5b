/*
 * Drives an auto-scrolling image banner inside a given ViewPager. The constructor sizes the pager
 * height from the screen width and an X:Y ratio, prefetches every picture and builds one ImageView
 * per entry. Prefetch results and scroll ticks both pass through mHandler: IMG_LOADED messages
 * count finished loads in progress, and TO_SCROLL messages move the pager and re-arm the delayed
 * scrollRunnable. The shared position field is written both by page selection and by
 * scrollRunnable, and isAuto decides whether a pending tick advances. A touch pauses scrolling on
 * down and resumes it on up or cancel once every prefetch has reported.
 */
package com.fm1031.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telbefen.app.image.NewImageHelper;
import com.fm1031.app.activity.common.UrlImageBrowserActivity;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import lx.af.utils.ActivityLauncher.ImageBrowserLauncher;

public class AdvAdapter extends PagerAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public static final int TO_SCROLL = 101;
	public static final int IMG_LOADED = 102;
	/**
	 * Delay in milliseconds between automatic page turns; each tick is posted this long after the
	 * last re-arm.
	 */
	public static final int PERIOD = 3000;
	/**
	 * Default width-to-height ratio of 8:5 used by the three-argument constructor; on a
	 * 1080-pixel-wide screen the pager becomes 1080*5/8 = 675 pixels tall.
	 */
	private static final int scaleX = 8;
	private static final int scaleY = 5;
	/**
	 * Counts finished prefetch loads from initData, failed ones included. A touch release resumes
	 * scrolling only when this equals the list size.
	 */
	private int progress = 0;
	
	private Context mContext;
	private ViewPager advVP;
	private ArrayList<ImageInfoModel> imgList;
	private ImageView[] mImageViews;
	
	public ImageView[] getImageViews() {
		return mImageViews;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the adapter, so ticks
	 * and load results are handled on that thread.
	 */
	protected Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TO_SCROLL:
				//重复滚动
				advVP.setCurrentItem(position, true);
				startAutoScroll();//不加此句就是滚一次就不动了
				break;
			case IMG_LOADED:
				progress ++ ;
				// Auto-scroll starts as soon as the second load finishes, whether it succeeded or
				// failed, provided the pager has no focus; startAutoScroll itself ignores lists
				// shorter than two.
				if(progress == 2 && advVP.isFocused() == false){
					startAutoScroll();
				}
			default:
				break;
			}
		};
	};

	/**
	 * @param context
	 *            上下文
	 * @param _advVP
	 *            滚动的ViewPager
	 * @param _imgList
	 *            图片列表
	 * @param X
	 *            宽度比例
	 * @param Y
	 *            高度比例
	 */
	public AdvAdapter(Context context, ViewPager _advVP,
			ArrayList<ImageInfoModel> _imgList,int X,int Y) {
		this.mContext = context;
		this.advVP = _advVP;
		this.imgList = _imgList;
		
		ViewGroup.LayoutParams params = _advVP.getLayoutParams();
		
		// Multiplying before dividing keeps integer precision, e.g. width 720 with X=8, Y=5 gives
		// 720*5/8 = 450; the params object is changed in place.
		params.height = ScreenUtil.getScreenWidth(context) * Y / X;
		
		// initData must run before the pager asks for getCount, because the view array is created
		// there; initListener then wires the page and touch events that feed position and
		// scrollControl.
		initData();
		initListener();
	}
	
	public AdvAdapter(Context context, ViewPager _advVP,
			ArrayList<ImageInfoModel> _imgList) {
		this(context,_advVP,_imgList,scaleX,scaleY);
	}
	
	private void initListener(){
		advVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Keeps position in step with swipes, so the next automatic tick continues from
				// the page the user left on.
				position = arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		advVP.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					scrollControl(false);
				}else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)){
					scrollControl(true);
				}
				// Returning false leaves the event to the pager, so swiping still works while this
				// only pauses and resumes.
				return false;
			}
		});
	}
	
	private int position;
	
	/**
	 * Pausing clears isAuto and drops any pending tick; resuming re-arms only when every prefetch
	 * has reported, and otherwise nothing here restarts it.
	 */
	public synchronized void scrollControl(boolean on_off){
		// Lists of zero or one entry never scroll.
		if(imgList.size() < 2)return;
		if(on_off){//继续滚动
			if(progress == imgList.size()){
				startAutoScroll();
			}
		}else{//停止滚动
			isAuto = false;
			mHandler.removeCallbacks(scrollRunnable);
		}
	}
	
	private void initData() {
		
		// One view per entry, kept for the adapter's life; instantiateItem and destroyItem add and
		// remove these same views rather than creating new ones.
		mImageViews = new ImageView[imgList.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(mContext);
			mImageViews[i] = imageView;
			imageView.setImageResource(R.color.v3_main_bg);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		
		String imgUri;
		// Prefetch pass: loadImage fetches each picture without a target view, and both success
		// and failure post IMG_LOADED, so progress reaches the list size even when some downloads
		// fail.
		for (int i = 0; i < imgList.size(); i++) {
			imgUri = "http://images.example/get.php?id="+imgList.get(i).pic_url;
			
			imageLoader.loadImage(imgUri,new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						final Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					mHandler.sendEmptyMessage(IMG_LOADED);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
					mHandler.sendEmptyMessage(IMG_LOADED);
				}
			});
		}
	}

	private boolean isAuto;
	
	private synchronized void startAutoScroll(){
		if(imgList.size() < 2)return;
		isAuto = true;
		mHandler.removeCallbacks(scrollRunnable);
		// Removing first leaves at most one tick pending, so repeated calls from IMG_LOADED, touch
		// release and TO_SCROLL do not stack up and speed the rotation.
		mHandler.postDelayed(scrollRunnable, PERIOD);
	}
	
	private Runnable scrollRunnable = new Runnable() {
		
		@Override
		public void run() {
			// A tick that fires after a pause finds isAuto false and does nothing. With four
			// entries, position runs 0, 1, 2, 3 and then back to 0.
			if(isAuto){
				if(position < imgList.size() - 1){
					position ++;
				}else{
					position = 0;
				}
				mHandler.sendEmptyMessage(TO_SCROLL);
			}
		}
	};
	
	@Override
	public int getCount() {
		// Page count comes from the array built in initData, so entries added to imgList later are
		// not shown.
		return mImageViews.length;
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
		String imgUri = NewImageHelper.getUsualPicUrl(imgList.get(position).pic_url);
		
		imageLoader.displayImage(imgUri, mImageViews[position]);
		((ViewPager) container).addView(mImageViews[position], 0);
		mImageViews[position].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only type 0 entries react to a tap, opening the browser over the whole list;
				// every other type ignores it.
				switch (imgList.get(position).type) {
				case 0:
					// 去掉末尾图片地址为空的项
					// This removes from a copy, so imgList keeps one entry per page.
					ArrayList<ImageInfoModel> browseList = new ArrayList<ImageInfoModel>(imgList);
					if(StringUtil.empty(browseList.get(browseList.size() - 1).pic_url)){
						browseList.remove(browseList.size() - 1);
					}
					
					ImageBrowserLauncher.of(mContext, UrlImageBrowserActivity.class)
                    .tapExit(true)
                    .currentView(v)
                    .currentUri(NewImageHelper.getPicUrl(imgList.get(position).pic_url))
                    .uris(ImageInfoModel.convert2urls(browseList))
                    .start();
					
					break;
				default:
					break;
				}
			}
		});
		return mImageViews[position];
	}
}
