/*
 * Holds a process-wide watermark resource and options, set by init, plus an Editor that stamps one
 * image file. save2file decodes the source, copies it into a mutable ARGB_8888 bitmap and draws
 * only if a resource was set. It then compresses to PNG or JPEG, chosen by the destination's
 * extension. drawWatermark shrinks the icon to fit within 1/maxSizeScale of each image side and
 * never enlarges it. It then places the icon by position, with a margin in dp.
 */
package lx.af.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the icon given to init onto pictures, placed and sized by the WatermarkOptions.
 */
public class WatermarkHelper {

    public enum WatermarkPosition { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER }

    public static class WatermarkOptions {
        /**
         * Public field set directly; margin and max scale go through the setters.
         */
        public WatermarkPosition position = WatermarkPosition.BOTTOM_RIGHT;
        private int marginDp = 0;
        private float maxSizeScale = 4;

        /** Margin from the picture's edges, in dp. */
        public void setMargin(int marginDp) {
            this.marginDp = marginDp;
        }

        /** The watermark is at most 1/scale of the picture's width and height. */
        public void setMaxSizeScale(float scale) {
            this.maxSizeScale = scale;
        }
    }

    private static int sWatermarkRes;
    /**
     * Defaults apply until init gets non-null options; passing null keeps the current ones.
     */
    private static WatermarkOptions sOptions = new WatermarkOptions();

    public static void init(int watermarkDrawableRes, WatermarkOptions options) {
        sWatermarkRes = watermarkDrawableRes;
        if (options != null) sOptions = options;
    }

    public static Editor edit() {
        return new Editor();
    }

    public static class Editor {
        private String mImagePath;

        public Editor setImagePath(String path) {
            mImagePath = path;
            return this;
        }

        /** Decodes the picture, draws the watermark and writes it to destPath; false on failure. */
        public boolean save2file(String destPath) {
            // decodeFile returns null for unreadable or non-image files, which ends in false.
            Bitmap src = mImagePath == null ? null : BitmapFactory.decodeFile(mImagePath);
            if (src == null) return false;
            // Canvas needs a mutable bitmap, so the decoded one is copied and released at once to
            // free its memory.
            Bitmap bmp = src.copy(Bitmap.Config.ARGB_8888, true);
            src.recycle();
            if (bmp == null) return false;
            // Without init (resource 0) the picture is still re-encoded and saved, just unmarked.
            if (sWatermarkRes != 0) {
                drawWatermark(new Canvas(bmp), bmp.getWidth(), bmp.getHeight());
            }
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(dest);
                // Only a .png ending, in any case, gives PNG; every other name gets JPEG at
                // quality 95.
                Bitmap.CompressFormat format = destPath.toLowerCase().endsWith(".png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                return bmp.compress(format, 95, out);
            } catch (IOException e) {
                return false;
            } finally {
                FileUtils.closeQuietly(out);
                // Recycled in finally, after compress has run, whether the write worked or not.
                bmp.recycle();
            }
        }

        private void drawWatermark(Canvas canvas, int imgW, int imgH) {
            Drawable icon = ResourceUtils.getDrawable(sWatermarkRes);
            // Example: a 1000x800 image with scale 4 allows 250x200. A 300x100 icon scales by
            // min(1, 0.833, 2) = 0.833, giving 250x83.
            float maxW = imgW / sOptions.maxSizeScale;
            float maxH = imgH / sOptions.maxSizeScale;
            // Icons reporting no intrinsic size (-1, as a ColorDrawable does) fill the whole
            // allowed box.
            float w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : maxW;
            float h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : maxH;
            // Capping at 1 keeps icons smaller than the box at their natural size.
            float scale = Math.min(1f, Math.min(maxW / w, maxH / h));
            int iw = Math.round(w * scale);
            int ih = Math.round(h * scale);
            // Converted with system density through dip2px.
            int margin = ScreenUtils.dip2px(sOptions.marginDp);
            int left, top;
            switch (sOptions.position) {
                case TOP_LEFT:
                    left = margin;
                    top = margin;
                    break;
                case TOP_RIGHT:
                    // Right and bottom anchors subtract both icon size and margin: width 1000,
                    // icon 250 and margin 20 give left 730. CENTER ignores the margin.
                    left = imgW - iw - margin;
                    top = margin;
                    break;
                case BOTTOM_LEFT:
                    left = margin;
                    top = imgH - ih - margin;
                    break;
                case CENTER:
                    left = (imgW - iw) / 2;
                    top = (imgH - ih) / 2;
                    break;
                // Covers BOTTOM_RIGHT, the default position.
                default:
                    left = imgW - iw - margin;
                    top = imgH - ih - margin;
                    break;
            }
            icon.setBounds(left, top, left + iw, top + ih);
            icon.draw(canvas);
        }
    }
}
