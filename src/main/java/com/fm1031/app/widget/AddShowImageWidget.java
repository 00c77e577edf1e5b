/*
 * Shows a wrapping grid of square image thumbnails followed by an add button, with each image
 * backed by an ImageInfoModel. mList keeps the models in display order, mImageViewMap finds the
 * view of a model for removal, and removed views go to mImageViewRecycler for reuse by
 * getImageView. By default the add button opens a single-image picker, uploads the pick with
 * UploadImageHelper and adds the returned model; a tap opens an image browser and a long press
 * asks before deleting. Cell size comes from attributes, or is estimated from the screen and then
 * recomputed once the widget's width is known. Each add or remove updates the add button's
 * visibility and passes a copy of the list to the change listener.
 */
package com.fm1031.app.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.util.image.ImageHelper;
import com.fm1031.app.util.upload.UploadImageHelper;
import com.fm1031.app.util.upload.UploadListener;
import com.fm1031.app.util.upload.UploadResponse;
import com.fm1031.app.util.upload.UploadType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import lx.af.R;
import lx.af.base.AbsBaseActivity;
import lx.af.dialog.DialogFactory;
import lx.af.utils.ActivityLauncher.ActivityResultCallback;
import lx.af.utils.ActivityLauncher.ImageBrowserLauncher;
import lx.af.utils.ActivityLauncher.ImageSelectorLauncher;
import lx.af.utils.AlertUtils;
import lx.af.utils.ScreenUtils;
import lx.af.widget.FlowLayout.FlowLayout;

/**
 * 带有添加功能的图片展示View
 * 
 */
public class AddShowImageWidget extends FlowLayout {
    
    private static final int DEFAULT_MAX_COUNT = 9; // 最大图片数默认值
    
    private static final int DEFAULT_IMAGE_MARGIN = ScreenUtils.dip2px(3.0F); // 单个图片之间的间距默认值
    
    private View mAddView; // 添加按钮
    
    private int mMaxCount; // 最大图片数量
    
    private int mImageSize; // 单个图片大小
    
    /**
     * Set only by createDefaultAddView when no size was given, and cleared by onSizeChanged after
     * it sizes the cells from the real width.
     */
    private boolean mSizeByWidth; // 未指定图片大小，按控件宽度计算
    
    private int mImageMargin; // 单个图片之间的间距
    
    private UploadType mUploadType = UploadType.INTERACT; // 上传图片类型
    
    /**
     * Models in the same order as the image children, which sit before the add button.
     */
    private ArrayList<ImageInfoModel> mList = new ArrayList<>(); // 图片链接
    
    /**
     * Lookups here, and contains on mList, rely on the model's equals and hashCode.
     */
    private HashMap<ImageInfoModel, ImageView> mImageViewMap = new HashMap<>(); // 链接对应的ImageView
    
    /**
     * Views removed by removeImageModel, kept with their layout params and listeners; pop takes
     * the one removed earliest.
     */
    private LinkedList<ImageView> mImageViewRecycler = new LinkedList<>(); // ImageView回收器
    
    private ImageListChangeListener mChangeListener; // 图片链接发生变化监听器
    
    // 每个子项点击监听器，默认：添加按钮选择图片，单击浏览图片，长按删除图片
    private ItemClickListener mItemClickListener = new ItemClickListener() {
        
        @Override
        public void onImageAddClicked(AddShowImageWidget widget, View addView) {
            startImageSelector();
        }
        
        @Override
        public void onImageClicked(AddShowImageWidget widget, ImageView imageView, @NonNull ImageInfoModel model) {
            // Every image is passed so the browser can page through all of them, and the tapped
            // one is picked by its thumbnail URL.
            ArrayList<String> uris = new ArrayList<>(mList.size());
            for (ImageInfoModel m : mList) {
                uris.add(ImageHelper.getThumbUrl(m.pic_url));
            }
            ImageBrowserLauncher.of(getContext())
                    .tapExit(true)
                    .uris(uris)
                    .currentUri(ImageHelper.getThumbUrl(model.pic_url))
                    .currentView(imageView)
                    .start();
        }
        
        @Override
        public boolean onImageLongClicked(AddShowImageWidget widget, ImageView imageView, @NonNull ImageInfoModel model) {
            showMenuDialog(model);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    };
    
    private ImageClickListener mImageClickListener = new ImageClickListener(); // 内部图片点击监听器
    
    public AddShowImageWidget(Context context) {
        super(context);
        this.initView(context, null);
    }
    
    public AddShowImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }
    
    /**
     * 设置最大图片数
     */
    public void setMaxImageCount(int maxCount) {
        // Only stores the limit; the add button's visibility is recomputed on the next add or
        // remove.
        this.mMaxCount = maxCount;
    }
    
    /**
     * 最大图片数
     */
    public int getMaxImageCount() {
        return mMaxCount;
    }
    
    /**
     * 上传图片类型
     */
    public void setUploadType(UploadType type) {
        this.mUploadType = type;
    }
    
    /**
     * 设置为其他View
     */
    public void setAddView(View v) {
        // The new view takes the old one's visibility. If the old view is a child, it is swapped
        // out and the new view is appended last; otherwise the new view is appended only when a
        // cell size is known, and is just stored when it is not.
        if (mAddView != null) {
            v.setVisibility(mAddView.getVisibility());
        }
        
        if (mAddView != null && mAddView.getParent() == this) {
            v.setLayoutParams(createLayoutParams());
            removeView(mAddView);
            addView(v);
        } else if (mImageSize != 0) {
            v.setLayoutParams(createLayoutParams());
            addView(v);
        }
        mAddView = v;
    }
    
    public void setImageListChangeListener(ImageListChangeListener listener) {
        this.mChangeListener = listener;
    }
    
    public void setItemClickListener(ItemClickListener listener) {
        // Replaces the default behaviour, including the picker and upload started by the add
        // button.
        this.mItemClickListener = listener;
    }
    
    @NonNull
    public ArrayList<ImageInfoModel> getImageModelList() {
        // Returns the internal list itself, unlike the copy given to the change listener.
        return mList;
    }
    
    public void addImageModelList(List<ImageInfoModel> list) {
        // Nothing is added and no listener is called for null or empty input.
        if (list == null || list.size() == 0)
            return;
        
        boolean has = false;
        // Stops once mMaxCount is reached, so extra models are dropped. Like addImageModel, this
        // skips models already in the list.
        for (int i = 0; i < list.size() && mList.size() < mMaxCount; i++) {
            ImageInfoModel model = list.get(i);
            if (mList.contains(model))
                continue;
            
            ImageView img = getImageView();
            img.setTag(model);
            // Inserting at the current count keeps images in list order ahead of the add button;
            // with two images the new one goes to index 2 and the add button moves to 3.
            this.addView(img, mList.size());
            ImageLoader.getInstance().displayImage(ImageHelper.getThumbUrl(model.pic_url), img);
            
            // 添加到列表
            mList.add(model);
            mImageViewMap.put(model, img);
            
            has = true;
        }
        
        // The add button is hidden once the count reaches the limit, for example after the ninth
        // image with the default limit of 9.
        if (mAddView != null)
            mAddView.setVisibility(mList.size() < mMaxCount ? View.VISIBLE : View.GONE);
        
        // The listener is called once for the whole batch, and only if at least one model was
        // added.
        if (has)
            notifyImageListChanged();
    }
    
    public void addImageModel(ImageInfoModel model) {
        // A model already in the list is ignored, with no listener call.
        if (!mList.contains(model)) {
            ImageView img = getImageView();
            img.setTag(model);
            this.addView(img, mList.size());
            ImageLoader.getInstance().displayImage(ImageHelper.getThumbUrl(model.pic_url), img);
            
            // 添加到列表
            mList.add(model);
            mImageViewMap.put(model, img);
            
            if (mAddView != null)
                mAddView.setVisibility(mList.size() < mMaxCount ? View.VISIBLE : View.GONE);
            
            notifyImageListChanged();
        }
    }
    
    public void removeImageModel(ImageInfoModel model) {
        // A model with no view in the map is ignored.
        ImageView img = mImageViewMap.get(model);
        if (img != null) {
            this.removeView(img);
            
            // 从列表中删除
            mList.remove(model);
            mImageViewMap.remove(model);
            // Kept for getImageView to reuse instead of building a new view.
            mImageViewRecycler.add(img);
            
            if (mAddView != null)
                mAddView.setVisibility(mList.size() < mMaxCount ? View.VISIBLE : View.GONE);
            
            notifyImageListChanged();
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only for the first non-zero width when no size was given. Views created earlier
        // take the new size.
        if (w != 0 && mSizeByWidth) {
            mSizeByWidth = false;
            int screenWidth = ScreenUtils.getScreenWidth();
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            if (w > screenWidth * 4 / 5) {
                // 该View占屏幕宽度的80%以上，充满宽度
                // 单行4或者5个图片
                int rowImgCount = mMaxCount < 5 ? 4 : 5;
                // Example: screen 1080, width 1000 (over 864), limit 9, margin 6 and no padding
                // give 5 per row and (1000 - 6*5*2 - 0)/5 = 188; each cell takes its size plus a
                // margin on both sides, hence the doubled margin.
                mImageSize = (w - mImageMargin * rowImgCount * 2 - horizontalPadding) / rowImgCount;
            } else {
                // 不充满屏幕宽度
                // 单行5个图片
                mImageSize = (screenWidth - mImageMargin * 10 - horizontalPadding) / 5;
            }
            // Posted, since a layout asked for during this layout pass is dropped.
            post(new Runnable() {
                @Override
                public void run() {
                    // Every child, the add button included, gets params with the new size.
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setLayoutParams(createLayoutParams());
                    }
                }
            });
        }
    }
    
    private void initView(Context context, AttributeSet attrs) {
        this.setLayoutTransition(new LayoutTransition()); // 添加动画效果
        if (attrs != null) {
            // Attribute indices 0, 1 and 2 hold the limit, the cell size and the margin; a size of
            // 0 means none was given and leads to a computed size.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectImageWidget);
            mImageSize = ta.getDimensionPixelSize(1, 0);
            mImageMargin = ta.getDimensionPixelSize(2, DEFAULT_IMAGE_MARGIN);
            mMaxCount = ta.getInteger(0, DEFAULT_MAX_COUNT);
            ta.recycle();
        } else {
            mImageMargin = DEFAULT_IMAGE_MARGIN;
            mMaxCount = DEFAULT_MAX_COUNT;
        }
        
        if (mAddView == null) {
            mAddView = createDefaultAddView();
            this.addView(mAddView);
        } else if (mAddView.getParent() == null) {
            this.addView(mAddView);
        }
        
        // Shown because the list starts empty, unless the limit is 0 or below.
        mAddView.setVisibility(mList.size() < mMaxCount ? View.VISIBLE : View.GONE);
    }
    
    private ImageView getImageView() {
        // A recycled view is returned as it was, with its old layout params, so only new views
        // pick up the fallbacks below.
        if (mImageViewRecycler.size() != 0)
            return mImageViewRecycler.pop();
        
        if (mImageMargin == 0)
            mImageMargin = ScreenUtils.dip2px(4.0F); // 默认图片之间的间距
        // This fallback fits mMaxCount cells across the screen; for example screen 1080, margin 12
        // and limit 9 give (1080 - 8*12)/9 = 109.
        if (mImageSize == 0)
            mImageSize = (ScreenUtils.getScreenWidth() - (mMaxCount - 1) * mImageMargin) / mMaxCount;
        
        ImageView img = new ImageView(getContext());
        img.setLayoutParams(createLayoutParams());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setOnClickListener(mImageClickListener);
        img.setOnLongClickListener(mImageClickListener);
        return img;
    }
    
    private View createDefaultAddView() {
        if (mImageMargin == 0)
            mImageMargin = ScreenUtils.dip2px(4.0F); // 默认图片之间的间距
        // Five per row across the screen until the widget's width is known. Example: 1080 wide,
        // margin 12 gives (1080-120)/5 = 192.
        if (mImageSize == 0) {
            mImageSize = (ScreenUtils.getScreenWidth() - mImageMargin * 10) / 5;
            mSizeByWidth = true;
        }
        
        ImageView img = new ImageView(getContext());
        img.setLayoutParams(createLayoutParams());
        img.setImageResource(com.ixsalix.app.R.drawable.ic_image_add);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onImageAddClicked(AddShowImageWidget.this, mAddView);
            }
        });
        return img;
    }
    
    private ViewGroup.MarginLayoutParams createLayoutParams() {
        // Square cells of mImageSize with mImageMargin on every side, read at call time, so later
        // size changes reach only views that are given new params.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(mImageSize, mImageSize);
        lp.setMargins(mImageMargin, mImageMargin, mImageMargin, mImageMargin);
        return lp;
    }
    
    private void notifyImageListChanged() {
        if (mChangeListener != null) {
            // A copy is passed so the listener cannot change mList.
            ArrayList<ImageInfoModel> list = new ArrayList<>(mList.size());
            list.addAll(mList);
            mChangeListener.onImageListChanged(list);
        }
    }
    
    private void showMenuDialog(final ImageInfoModel model) {
        DialogFactory.showConfirmDialog(getContext(),
                "确定要删除图片?",
                new Runnable() {
                    @Override
                    public void run() {
                        // 删除操作
                        removeImageModel(model);
                    }
                });
    }
    
    private void startImageSelector() {
        // The cast needs the widget to sit in an AbsBaseActivity; any other context throws
        // ClassCastException.
        AbsBaseActivity activity = (AbsBaseActivity) getContext();
        ImageSelectorLauncher.of(activity).singleSelect().start(new ActivityResultCallback<ArrayList<String>>() {
            
            @Override
            public void onActivityResult(int resultCode,
                    @NonNull ArrayList<String> result) {
                // 上传图片
                uploadImage(result.get(0));
            }
            
        });
    }
    
    private void uploadImage(String path) {
        // The loading dialog is dismissed in the callback on success and failure alike.
        final lx.af.dialog.LoadingDialog dialog = DialogFactory.showLoadingDialog(getContext(), true);
        UploadImageHelper.upload(path, mUploadType, new UploadListener() {
            
            @Override
            public void onUploadComplete(UploadResponse response) {
                dialog.dismiss();
                if (response.isSuccess()) {
                    // On success the result is expected to be an ImageInfoModel, which is added
                    // like any other model.
                    ImageInfoModel model = (ImageInfoModel) response.getResult();
                    // 添加到显示列表
                    addImageModel(model);
                } else {
                    AlertUtils.toastShort("上传图片失败");
                }
            }
            
        });
    }
    
    public interface ImageListChangeListener {
        /**
         * 图片链接列表发生变化回调
         */
        void onImageListChanged(@NonNull ArrayList<ImageInfoModel> list);
    }
    
    /**
     * 条目点击监听器
     * 
     */
    public interface ItemClickListener {
        /**
         * 图片添加按钮点击回调
         */
        void onImageAddClicked(AddShowImageWidget widget, View addView);
        
        /**
         * 普通图片点击回调
         *
         */
        void onImageClicked(AddShowImageWidget widget, ImageView imageView, @NonNull ImageInfoModel model);
        
        /**
         * 普通图片长按点击回调
         * 
         */
        boolean onImageLongClicked(AddShowImageWidget widget, ImageView imageView, @NonNull ImageInfoModel model);
    }
    
    /**
     * 图片子项单击事件
     * 
     */
    private class ImageClickListener implements View.OnClickListener, View.OnLongClickListener {
        
        @Override
        public void onClick(View v) {
            // The tag is the model set when the view was added, and it is reset each time a
            // recycled view is reused.
            ImageInfoModel model = (ImageInfoModel) v.getTag();
            mItemClickListener.onImageClicked(AddShowImageWidget.this, (ImageView) v, model);
        }
        
        @Override
        public boolean onLongClick(View v) {
            ImageInfoModel model = (ImageInfoModel) v.getTag();
            return mItemClickListener.onImageLongClicked(AddShowImageWidget.this, (ImageView) v, model);
        }
    }
}
