/*
 * Shows a full-screen, swipeable set of images taken from intent extras, each page loaded through
 * Universal Image Loader with a spinner until loading ends. onCreate builds the whole view tree in
 * code: a black FrameLayout holding the ViewPager, a top "n/total" counter and an optional bottom
 * bar supplied by subclasses. Each page change goes to onBrowseImage, which updates the counter
 * and shows the bars, and setFunctionBarVisible posts mHideBars to hide them again after
 * AUTO_HIDE_DELAY. A tap on a page either finishes or toggles the bars. On first creation the
 * pager zooms in from the screen rectangle passed in EXTRA_VIEW_RECT.
 */
package lx.af.activity.ImageBrowser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import lx.af.base.AbsBaseActivity;

/**
 * Full-screen pager over a list of image uris (http, file, or plain local paths), zooming
 * in from the view it was opened from. A tap exits (tap-exit) or shows the function bars.
 */
public class ImageBrowserActivity extends AbsBaseActivity {

    /**
     * EXTRA_IMAGE_URIS is a String ArrayList, EXTRA_CURRENT_URI the uri to open at, EXTRA_TAP_EXIT
     * a boolean and EXTRA_VIEW_RECT a Rect in screen coordinates.
     */
    public static final String EXTRA_IMAGE_URIS = "lx_image_browser_uris";
    public static final String EXTRA_CURRENT_URI = "lx_image_browser_current_uri";
    public static final String EXTRA_TAP_EXIT = "lx_image_browser_tap_exit";
    public static final String EXTRA_VIEW_RECT = "lx_image_browser_view_rect";

    /**
     * Keeps the pager position across recreation; AUTO_HIDE_DELAY is in milliseconds.
     */
    private static final String STATE_INDEX = "lx_image_browser_index";
    private static final long AUTO_HIDE_DELAY = 3000;

    private ArrayList<String> mUris;
    private boolean mTapExit;
    private ViewPager mPager;
    private TextView mIndexText;
    private View mBottomBar;
    /**
     * RGB_565 takes two bytes per pixel and has no alpha; considerExifParams applies the file's
     * EXIF rotation.
     */
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Posted on mPager, so it runs on the UI thread; each show removes and reposts it.
     */
    private final Runnable mHideBars = new Runnable() {
        @Override
        public void run() {
            setFunctionBarVisible(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        mTapExit = intent.getBooleanExtra(EXTRA_TAP_EXIT, false);
        String current = intent.getStringExtra(EXTRA_CURRENT_URI);
        mUris = intent.getStringArrayListExtra(EXTRA_IMAGE_URIS);
        // Without a list the single current uri is browsed; with neither there is nothing to show
        // and the activity finishes.
        if (mUris == null || mUris.isEmpty()) {
            mUris = new ArrayList<>();
            if (current != null) mUris.add(current);
        }
        if (mUris.isEmpty()) {
            finish();
            return;
        }
        // indexOf gives -1 for a null or unlisted current uri, clamped to 0; current "b" in [a, b,
        // c] gives 1.
        int index = Math.max(0, mUris.indexOf(current));
        if (savedInstanceState != null) index = savedInstanceState.getInt(STATE_INDEX, index);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPager = new ViewPager(this);
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mIndexText = new TextView(this);
        mIndexText.setTextColor(Color.WHITE);
        mIndexText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 12dp in pixels, e.g. 24 at density 2.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mIndexText.setPadding(pad, pad, pad, pad);
        root.addView(mIndexText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mBottomBar = getBottomBar();
        if (mBottomBar != null) {
            root.addView(mBottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setContentView(root);

        mPager.setAdapter(new ImagePagerAdapter());
        mPager.setCurrentItem(index, false);
        // Added after setCurrentItem, so the initial position is not reported here and
        // onBrowseImage is called directly below.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onBrowseImage(mUris, position);
            }
        });
        onBrowseImage(mUris, index);
        // Skipped after recreation, so a rotation does not replay the zoom.
        if (savedInstanceState == null) startEnterAnimation((Rect) intent.getParcelableExtra(EXTRA_VIEW_RECT));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mPager is still null when onCreate finished early for an empty list.
        if (mPager != null) outState.putInt(STATE_INDEX, mPager.getCurrentItem());
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with a fade out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /** true: the function bars hide by themselves a while after they are shown. */
    protected boolean isAutoHideFunctionBar() {
        return true;
    }

    /** a bar shown at the bottom over the images; null for none. */
    protected View getBottomBar() {
        return null;
    }

    /** called when browsing starts and whenever another image becomes the current one. */
    protected void onBrowseImage(List<String> imageUris, int startIndex) {
        // Shown 1-based: position 0 of 3 reads "1/3".
        mIndexText.setText((startIndex + 1) + "/" + imageUris.size());
        setFunctionBarVisible(true);
    }

    /** called when the current image has finished loading; withBmp is false if it failed. */
    protected void onImageLoadComplete(String imgUri, boolean withBmp) {
    }

    protected String getCurrentImageUri() {
        return mUris.get(mPager.getCurrentItem());
    }

    private void setFunctionBarVisible(boolean visible) {
        // The counter stays hidden for a single image even when the bars are shown.
        mIndexText.setVisibility(visible && mUris.size() > 1 ? View.VISIBLE : View.GONE);
        if (mBottomBar != null) mBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Cancelling first means each show restarts the countdown instead of stacking hides.
        mPager.removeCallbacks(mHideBars);
        if (visible && isAutoHideFunctionBar()) mPager.postDelayed(mHideBars, AUTO_HIDE_DELAY);
    }

    private void onImageTap() {
        if (mTapExit) {
            finish();
        } else if (isAutoHideFunctionBar()) {
            // Shows the bars only when the counter and bottom bar are both hidden, otherwise hides
            // them; with auto-hide off, taps do nothing.
            setFunctionBarVisible(mIndexText.getVisibility() != View.VISIBLE
                    && (mBottomBar == null || mBottomBar.getVisibility() != View.VISIBLE));
        }
    }

    private void startEnterAnimation(final Rect from) {
        // A null or empty rect means the pager just appears without zooming.
        if (from == null || from.isEmpty()) return;
        mPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the setup runs a single time, at the first draw when the
                // pager has its size.
                mPager.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] loc = new int[2];
                mPager.getLocationOnScreen(loc);
                // The larger of the width and height ratios, capped at 1: a 540x300 rect over a
                // 1080x1920 pager gives max(0.5, 0.156) = 0.5.
                float scale = Math.min(1f, Math.max((float) from.width() / mPager.getWidth(),
                        (float) from.height() / mPager.getHeight()));
                mPager.setScaleX(scale);
                mPager.setScaleY(scale);
                // Scaling pivots on the view centre, so this moves the pager's centre onto the
                // rect's centre; centerX 200, left 0, width 1080 gives -340.
                mPager.setTranslationX(from.centerX() - loc[0] - mPager.getWidth() / 2f);
                mPager.setTranslationY(from.centerY() - loc[1] - mPager.getHeight() / 2f);
                mPager.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                        .setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
                // True lets this frame draw, already in the start position.
                return true;
            }
        });
    }

    private static String toLoaderUri(String uri) {
        return uri.startsWith("/") ? "file://" + uri : uri;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Final so the load listener can compare it with the current uri.
            final String uri = mUris.get(position);
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final ProgressBar progress = new ProgressBar(container.getContext());
            page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageTap();
                }
            });
            ImageLoader.getInstance().displayImage(toLoaderUri(uri), image, mOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    onLoaded(loadedImage != null);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    onLoaded(false);
                }

                private void onLoaded(boolean withBmp) {
                    progress.setVisibility(View.GONE);
                    // Neighbouring pages preloaded by the pager finish loading too, so only the
                    // current page, while the activity is not finishing, reaches
                    // onImageLoadComplete.
                    if (!isFinishing() && uri.equals(getCurrentImageUri())) onImageLoadComplete(uri, withBmp);
                }
            });
            // The page must be in the container before it is returned as the key.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager drops pages far from the current one, and they are rebuilt and reloaded
            // when reached again.
            container.removeView((View) object);
        }
    }
}
