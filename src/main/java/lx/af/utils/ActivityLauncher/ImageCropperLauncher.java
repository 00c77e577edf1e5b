/*
 * Collects crop options and starts ImageCropperActivity for result through AbsBaseActivity's
 * callback-taking startActivityForResult. The returned Intent is unwrapped by an inner callback,
 * which passes on only its data Uri. Options are sent as extras even when unset: square stays
 * false and both max sizes stay 0.
 */
package lx.af.utils.ActivityLauncher;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import lx.af.activity.ImageCropper.ImageCropperActivity;
import lx.af.base.AbsBaseActivity;

/**
 * Lets the user pick and crop a picture; delivers the file Uri of the cropped image.
 */
public class ImageCropperLauncher {

    private final AbsBaseActivity mActivity;
    private boolean mSquare;
    private int mMaxWidth;
    private int mMaxHeight;

    private ImageCropperLauncher(AbsBaseActivity activity) {
        mActivity = activity;
    }

    public static ImageCropperLauncher of(AbsBaseActivity activity) {
        return new ImageCropperLauncher(activity);
    }

    /**
     * One-way switch; this instance has no way to turn square back off.
     */
    public ImageCropperLauncher asSquare() {
        mSquare = true;
        return this;
    }

    public ImageCropperLauncher maxSize(int width, int height) {
        mMaxWidth = width;
        mMaxHeight = height;
        return this;
    }

    public void start(final ActivityResultCallback<Uri> callback) {
        Intent intent = new Intent(mActivity, ImageCropperActivity.class)
                .putExtra(ImageCropperActivity.EXTRA_SQUARE, mSquare)
                .putExtra(ImageCropperActivity.EXTRA_MAX_WIDTH, mMaxWidth)
                .putExtra(ImageCropperActivity.EXTRA_MAX_HEIGHT, mMaxHeight);
        mActivity.startActivityForResult(intent, new ActivityResultCallback<Intent>() {
            @Override
            public void onActivityResult(int resultCode, @NonNull Intent data) {
                // A result Intent without a data Uri is dropped silently, so the caller's callback
                // may never run for that launch.
                if (data.getData() != null) callback.onActivityResult(resultCode, data.getData());
            }
        });
    }
}
