/*
 * Turns image keys into URLs and shows them in either a Fresco SimpleDraweeView or a Universal
 * Image Loader ImageView. A key that already starts with "http" is used as is. Any other key is
 * appended with a format suffix to a fixed endpoint. An empty key gives a null URL, which leads to
 * a null Uri for drawees or to the default resource for ImageViews, depending on the overload.
 */
package com.fm1031.app.util.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsalix.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import lx.af.utils.ResourceUtils;

/**
 * Only static helpers; the private constructor prevents creating instances.
 */
public final class ImageHelper {

    /**
     * Each suffix is concatenated directly after the key in the endpoint's id parameter.
     */
    public static final String SUFFIX_JPEG = "_jpeg";
    public static final String SUFFIX_JPEG_THUMB = "_thumb_jpeg";
    public static final String SUFFIX_WEBP = "_webp";
    public static final String SUFFIX_WEBP_THUMB = "_thumb_webp";

    /**
     * Built once on first use by getAvatarDisplayOptions and then reused for every ImageView
     * avatar.
     */
    public static DisplayImageOptions sAvatarDisplayOptions;

    private ImageHelper() {

    }

    public static String getUrl(String key) {
        return getUrlWithSuffix(key, SUFFIX_JPEG);
    }

    public static String getThumbUrl(String key) {
        return getUrlWithSuffix(key, SUFFIX_JPEG_THUMB);
    }

    public static String getWebpUrl(String key) {
        return getUrlWithSuffix(key, SUFFIX_WEBP);
    }

    public static String getWebpThumbUrl(String key) {
        return getUrlWithSuffix(key, SUFFIX_WEBP_THUMB);
    }

    /**
     * A view that already has a hierarchy only gets its placeholder swapped, and its failure image
     * is left unchanged. Otherwise a hierarchy is built with a 300 ms fade and the same drawable
     * for placeholder and failure. An empty key sets a null Uri.
     */
    public static void displayImage(SimpleDraweeView drawee, String key, int defaultImgId) {
        if (drawee.hasHierarchy()) {
            drawee.getHierarchy().setPlaceholderImage(defaultImgId);
        } else {
            GenericDraweeHierarchy fresco = new GenericDraweeHierarchyBuilder(ResourceUtils.getRes()).setFadeDuration(300)
                    .setPlaceholderImage(ResourceUtils.getDrawable(defaultImgId)).setFailureImage(ResourceUtils.getDrawable(defaultImgId)).build();
            drawee.setHierarchy(fresco);
        }
        drawee.setImageURI(getUri(getUrl(key)));
    }

    /**
     * Leaves the hierarchy untouched, so the view keeps whatever placeholder it already had.
     */
    public static void displayImage(SimpleDraweeView drawee, String key) {
        drawee.setImageURI(getUri(getUrl(key)));
    }

    public static void displayImageWithDefault(SimpleDraweeView drawee, String key) {
        displayImage(drawee, key, R.drawable.default_gray_img_drawable);
    }

    public static void displayThumb(SimpleDraweeView drawee, String key, int defaultImgId) {
        if (drawee.hasHierarchy()) {
            drawee.getHierarchy().setPlaceholderImage(defaultImgId);
        } else {
            GenericDraweeHierarchy fresco = new GenericDraweeHierarchyBuilder(ResourceUtils.getRes()).setFadeDuration(300)
                    .setPlaceholderImage(ResourceUtils.getDrawable(defaultImgId)).setFailureImage(ResourceUtils.getDrawable(defaultImgId)).build();
            drawee.setHierarchy(fresco);
        }
        drawee.setImageURI(getUri(getThumbUrl(key)));
    }

    public static void displayThumb(SimpleDraweeView drawee, String key) {
        drawee.setImageURI(getUri(getThumbUrl(key)));
    }

    public static void displayThumbWithDefault(SimpleDraweeView drawee, String key) {
        displayThumb(drawee, key, R.drawable.default_gray_img_drawable);
    }

    /**
     * Drawee avatars load the thumbnail URL with the default head drawable as placeholder.
     */
    public static void displayAvatar(SimpleDraweeView drawee, String key) {
        displayThumb(drawee, key, R.drawable.default_head);
    }

    /**
     * defaultImgId is used only when the key is empty. A non-empty key loads with the loader's
     * default options, so this default image is not shown on failure.
     */
    public static void displayImage(ImageView imgView, String key, int defaultImgId) {
        String url = getUrl(key);
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, imgView);
        }
        else {
            imgView.setImageResource(defaultImgId);
        }
    }

    /**
     * With an empty key nothing is set, so a recycled view keeps its previous image.
     */
    public static void displayImage(ImageView imgView, String key) {
        String url = getUrl(key);
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, imgView);
        }
    }

    public static void displayImageWithDefault(ImageView imgView, String key) {
        displayImage(imgView, key, R.drawable.default_gray_img_drawable);
    }

    /**
     * Builds a new options object on every call so that loading, empty and failed states all show
     * defaultImgId.
     */
    public static void displayThumb(ImageView imgView, String key, int defaultImgId) {
        String url = getThumbUrl(key);
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, imgView, createDisplayOptions(defaultImgId));
        }
        else {
            imgView.setImageResource(defaultImgId);
        }
    }

    public static void displayThumb(ImageView imgView, String key) {
        String url = getThumbUrl(key);
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, imgView);
        }
    }

    public static void displayThumbWithDefault(ImageView imgView, String key) {
        displayThumb(imgView, key, R.drawable.default_gray_img_drawable);
    }

    /**
     * Uses the shared avatar options instead of building new ones per call.
     */
    public static void displayAvatar(ImageView imgView, String key) {
        String url = getThumbUrl(key);
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, imgView, getAvatarDisplayOptions());
        }
        else {
            imgView.setImageResource(R.drawable.default_head);
        }
    }

    public static String getUrlWithSuffix(String key, String suffix) {
        String url = null;
        if (TextUtils.isEmpty(key)) {
            url = null;
        } else if (key.startsWith("http")) {
            url = key;
        } else {
            url = "http://images.example/get.php?id=" + key + suffix;
        }
        return url;
    }

    /**
     * Returns null instead of parsing an empty string, and callers pass the result straight to
     * setImageURI.
     */
    private static Uri getUri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory for avatars that do not
     * need transparency.
     */
    private static DisplayImageOptions getAvatarDisplayOptions() {
        if (sAvatarDisplayOptions == null) {
            sAvatarDisplayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_head)
                    .showImageForEmptyUri(R.drawable.default_head)
                    .showImageOnFail(R.drawable.default_head).cacheInMemory(true)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        return sAvatarDisplayOptions;
    }

    /**
     * Same caching and RGB_565 setting as the avatar options, but with the caller's drawable for
     * every placeholder state.
     */
    private static DisplayImageOptions createDisplayOptions(int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
