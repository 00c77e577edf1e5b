/*
 * Hands out a shared image-loading listener that fades an image in the first time it is displayed.
 * getInstance lazily creates one AnimateFirstDisplayListener, so all callers share the same record
 * of shown URIs, and later loads of a recorded URI appear without animation. Any type other than
 * TYPE_ANIMATE_FIRST yields null.
 */
package com.fm1031.app.util.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Loading listeners that animate a displayed image. */
public class ImageAnimateDisplayFactory {

    public static final int TYPE_ANIMATE_FIRST = 1;

    /**
     * Created on the first request under the class lock of getInstance, then kept for the life of
     * the process.
     */
    private static ImageLoadingListener sAnimateFirst;

    /** TYPE_ANIMATE_FIRST fades an image in the first time its URI is shown; other types give null. */
    public static synchronized ImageLoadingListener getInstance(int type) {
        if (type != TYPE_ANIMATE_FIRST) {
            return null;
        }
        if (sAnimateFirst == null) {
            sAnimateFirst = new AnimateFirstDisplayListener();
        }
        return sAnimateFirst;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Synchronized because loads may complete on several threads; it grows with each distinct
         * URI and is never cleared.
         */
        private final Set<String> displayed = Collections.synchronizedSet(new HashSet<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // add returns false for a URI already present, so the 500 ms fade runs only once per
            // URI; a null bitmap or a target that is not an ImageView skips the fade without
            // recording the URI.
            if (loadedImage != null && view instanceof ImageView && displayed.add(imageUri)) {
                FadeInBitmapDisplayer.animate(view, 500);
            }
        }
    }
}
