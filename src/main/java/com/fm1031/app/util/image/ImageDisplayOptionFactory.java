/*
 * Builds Universal Image Loader display options from an integer image type. getInstance dispatches
 * each known type code to a builder method, and every call returns a newly built options object.
 * The builders differ in placeholder drawables, memory and disk caching, downsampling and EXIF
 * handling. The local-thumbnail options also share one static BitmapFactory.Options object.
 */
package com.fm1031.app.util.image;

import android.graphics.BitmapFactory;

import com.ixsalix.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 创造展示图片的选项。
 *
 */
public class ImageDisplayOptionFactory {

    public static final int TYPE_BUSINESS = 2;          // 通用商户
    public static final int TYPE_LOGO = 1;              // logo图片
    public static final int TYPE_SPLASH_AD = 3;         // 主页广告大图

    public static final int TYPE_USEDCAR = 4;           // 二手车图页展示
    public static final int TYPE_PRO_IMG = 5;           // 商户产品图

    public static final int TYPE_THUMB = 6;             // 缩略图
    public static final int TYPE_LOCAL = 7;             // 本地图片

    public static final int TYPE_THUMB_FINAL = 8;       // 缩略图最终

    public static final int TYPE_IM_AVATAR = 9;    //聊天模块头像
    public static final int TYPE_IM_IMG = 10;      //聊天模块发送图片


    /**
     * One shared, mutable decoding object is passed into every local-thumbnail option built.
     * Changing its fields changes how all of those thumbnails decode.
     */
    public static BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

    // 返回选项实例类。
    public static DisplayImageOptions getInstance(int type) {
        // Stays null for any type without a branch, such as TYPE_USEDCAR or an unknown value, so
        // callers of getInstance must handle null.
        DisplayImageOptions option = null;
        if (type == TYPE_BUSINESS) {
            option = creatBusinessImgOption();
        } else if (type == TYPE_LOGO) {
            option = creatLogoImgOption();
        } else if (type == TYPE_SPLASH_AD) {
            option = creatSplashAdOption();
        } else if (type == TYPE_PRO_IMG) {
            option = creatProImgOption();
        } else if (type == TYPE_THUMB) {
            // TYPE_THUMB is the code that selects the local-thumbnail builder.
            option = creatLocalThumbImgOption();
        } else if (type == TYPE_LOCAL) {
            option = creatLocalImgOption();
        } else if (type == TYPE_THUMB_FINAL) {
            option = creatLocalFinalImgOption();
        } else if (type == TYPE_IM_AVATAR) {
            option = creatImAvatarOption();
        } else if (type == TYPE_IM_IMG) {
            option = creatImImgOption();
        }

        return option;
    }

    /**
     * 商家通用
     */
    public static DisplayImageOptions creatBusinessImgOption() {
        // The gray drawable covers loading, empty URL and failure. Images are cached on disk only,
        // not in memory.
        return new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_gray_img_drawable) // 正在加载图片
                .showImageForEmptyUri(R.drawable.default_gray_img_drawable) // URL为空
                .showImageOnFail(R.drawable.default_gray_img_drawable) // 加载失败
                .cacheOnDisc(true).build();
    }

    /**
     * 头像
     */
    public static DisplayImageOptions creatLogoImgOption() {
        // Uses the default head drawable for all three placeholder states and caches both in
        // memory and on disk.
        return new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_head) // 正在加载图片
                .showImageForEmptyUri(R.drawable.default_head) // URL为空
                .showImageOnFail(R.drawable.default_head) // 加载失败
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    /**
     * 缩略图
     */
    private static DisplayImageOptions creatLocalThumbImgOption() {
        // Shows no placeholder while loading and sets no caching. IN_SAMPLE_POWER_OF_2 downsamples
        // by factors such as 2, 4 or 8 during decoding.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_gray_img_drawable) // URL为空
                .showImageOnFail(R.drawable.default_gray_img_drawable) // 加载失败
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .decodingOptions(decodingOptions).build();
    }


    /**
     * 缩略图最终
     */
    private static DisplayImageOptions creatLocalFinalImgOption() {
        // Unlike the plain thumbnail options, this caches in memory and uses question_img_bg_n for
        // empty and failed loads.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.question_img_bg_n) // URL为空
                .showImageOnFail(R.drawable.question_img_bg_n) // 加载失败
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(true).build();
    }

    /**
     * im模块用户头像
     */
    private static DisplayImageOptions creatImAvatarOption() {
        // Caches in memory and on disk with downsampling, and falls back to the default head
        // image.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_head) // URL为空
                .showImageOnFail(R.drawable.default_head) // 加载失败
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    /**
     * im模块用户发送图片
     */
    private static DisplayImageOptions creatImImgOption() {
        // Same caching and downsampling as the chat avatar, but falls back to the gray drawable.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_gray_img_drawable) // URL为空
                .showImageOnFail(R.drawable.default_gray_img_drawable) // 加载失败
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    /**
     * 主页广告图
     */
    public static DisplayImageOptions creatSplashAdOption() {
        // Sets no placeholder images, so nothing is shown while loading or on failure; images are
        // cached on disk only.
        return new DisplayImageOptions.Builder()
                .cacheOnDisc(true).build();
    }

    /**
     * 商户图片
     */
    public static DisplayImageOptions creatProImgOption() {
        // considerExifParams makes the loader apply the image's EXIF orientation when decoding.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).build();
    }

    /**
     * Sets no caching and honours EXIF orientation.
     */
    public static DisplayImageOptions creatLocalImgOption() {
        return new DisplayImageOptions.Builder().considerExifParams(true)
                .build();
    }
}
