package com.telbefen.app.image;

import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;

public class NewImageHelper {

    public final static String PIC_THUMB_J = "_thumb_jpeg";
    public final static String PIC_SUFFIX_J = "_jpeg";

    public final static String HTTP_TAG = "http";

    /**
     * 获取默认图片（针对本地图片）
     */
    public static String getDefaultImageUriStr(int resId) {
        return "res:///" + resId;
    }
    /**
     * 获取图片URL
     */
    public static String getPicUrl(String imgKey, int resid) {
        if (StringUtil.empty(imgKey)) {
            imgKey = getDefaultImageUriStr(resid);
        } else if (!isAbsolutePath(imgKey)) {
            imgKey = "http://images.example/get.php?id=" + imgKey + PIC_SUFFIX_J;
        }
        return imgKey;
    }

    public static String getPicUrl(String path) {
        return getPicUrl(path, R.drawable.default_gray_img_drawable);
    }

    /**
     * 获取缩略图URL
     */
    public static String getPicThumUrl(String path) {
        return getPicThumUrl(path, R.drawable.default_gray_img_drawable);
    }

    public static String getPicThumUrl(String imgKey, int resid) {
        // Any key that does not start with http, even an empty one, gets the service prefix and
        // the thumbnail suffix.
        if (!isAbsolutePath(imgKey)) {
            imgKey = "http://images.example/get.php?id=" + imgKey + PIC_THUMB_J;
        }
        return imgKey;
    }

    public static String getThumbImageUrl(String imgKey) {
        if (!isAbsolutePath(imgKey)) {
            imgKey = "http://images.example/get.php?id=" + imgKey + PIC_THUMB_J;
        }
        return imgKey;
    }

    public static String getUsualPicUrl(String imgKey) {

        // The fallback check uses emptyAll rather than empty, with the default gray drawable.
        if(StringUtil.emptyAll(imgKey)){
            imgKey = getDefaultImageUriStr(R.drawable.default_gray_img_drawable);
        }else if(!isAbsolutePath(imgKey)){
            imgKey = "http://images.example/get.php?id=" + imgKey+NewImageHelper.PIC_SUFFIX_J;
        }

        return imgKey;
    }

    public static String getCompereHeadThumb(String imgKey){
        // The key is appended with no suffix and no absolute-path check.
        return "http://images.example/get.php?id="+imgKey;
    }

    public static boolean isAbsolutePath(String path) {
        // trim ignores leading spaces, and anything starting with "http", including "https",
        // counts as absolute; the value returned keeps its spaces.
        return path != null && path.trim().startsWith(HTTP_TAG);
    }

}
