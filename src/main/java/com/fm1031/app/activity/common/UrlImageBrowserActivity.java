/*
 * Extends the image browser with a bottom bar whose download button saves the current image into
 * the device gallery. The button is visible only for http or https images. A download reads the
 * file from the image loader's disk cache and writes it through WatermarkHelper to a new gallery
 * path on a pool thread. If the image is not cached yet, a flag is set and the download is retried
 * once the image finishes loading.
 */
package com.fm1031.app.activity.common;

import android.os.Bundle;
import android.view.View;

import com.fm1031.app.util.Paths;
import com.ixsalix.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

import lx.af.activity.ImageBrowser.ImageBrowserActivity;
import lx.af.manager.GlobalThreadManager;
import lx.af.utils.FileUtils;
import lx.af.utils.ViewUtils.BufferedOnClickListener;
import lx.af.utils.WatermarkHelper;

/**
 * 网络图片浏览器Activity,具有保存图片到本地的功能
 */
public class UrlImageBrowserActivity extends ImageBrowserActivity {

	/**
	 * Set when a download was requested before the image reached the disk cache, and consumed by
	 * onImageLoadComplete.
	 */
	private boolean mDownloadRequest = false;
	private View mBtnDownload;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean isAutoHideFunctionBar() {
		return false;
	}

	@Override
	protected View getBottomBar() {
		final View view = View.inflate(this, R.layout.url_image_browser_bottom_bar, null);
		mBtnDownload = view.findViewById(R.id.url_image_browser_btn_download);
		mBtnDownload.setOnClickListener(new BufferedOnClickListener(500) {
			@Override
			public void onBufferedClick(View v, int stat) {
				downloadImage(getCurrentImageUri());
			}
		});
		return view;
	}

	@Override
	protected void onBrowseImage(List<String> imageUris, int startIndex) {
		super.onBrowseImage(imageUris, startIndex);
		boolean isUrl = getCurrentImageUri().startsWith("http://") || getCurrentImageUri().startsWith("https://");
		// INVISIBLE keeps the button's space in the bar for non-URL images, so the layout does not
		// shift between images.
		mBtnDownload.setVisibility(isUrl ? View.VISIBLE : View.INVISIBLE);
		// Cleared on each browse so a pending request for the previous image is not applied to the
		// new one.
		mDownloadRequest = false;
	}

	@Override
	protected void onImageLoadComplete(String imgUri, boolean withBmp) {
		super.onImageLoadComplete(imgUri, withBmp);
		// Retry the pending download only once a bitmap has actually loaded, and only once.
		if (withBmp && mDownloadRequest) {
			mDownloadRequest = false;
			downloadImage(imgUri);
		}
	}

	private void downloadImage(final String uri) {
		// A null file means the image is not in the disk cache yet.
		final File file = ImageLoader.getInstance().getDiskCache().get(uri);
		if (file != null) {
			GlobalThreadManager.runInThreadPool(new Runnable() {
				@Override
				public void run() {
					final String path = Paths.generateGalleryPath().toString();
					final boolean save = WatermarkHelper.edit().setImagePath(file.getAbsolutePath()).save2file(path);
					// A media scan runs only after a successful save, so the new file shows up in
					// the gallery.
					if (save) {
						FileUtils.scanFile(path); // 刷新相册
						toastShort("成功下载到相册");
					} else {
						toastShort("下载图片失败");
					}
				}
			});
		} else {
			mDownloadRequest = true;
		}
	}

}
