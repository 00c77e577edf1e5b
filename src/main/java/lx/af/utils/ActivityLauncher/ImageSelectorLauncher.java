/*
 * Starts ImageSelectorActivity for result through AbsBaseActivity and unwraps the path list stored
 * under EXTRA_RESULT in the returned Intent. The single-select flag defaults to false and is
 * always sent.
 */
package lx.af.utils.ActivityLauncher;

import android.content.Intent;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import lx.af.activity.ImageSelector.ImageSelectorActivity;
import lx.af.base.AbsBaseActivity;

/**
 * Starts the image selector and delivers the chosen local image paths.
 */
public class ImageSelectorLauncher {

    private final AbsBaseActivity mActivity;
    private boolean mSingleSelect;

    private ImageSelectorLauncher(AbsBaseActivity activity) {
        mActivity = activity;
    }

    public static ImageSelectorLauncher of(AbsBaseActivity activity) {
        return new ImageSelectorLauncher(activity);
    }

    /**
     * One-way switch; this instance has no way to return to multi-select.
     */
    public ImageSelectorLauncher singleSelect() {
        mSingleSelect = true;
        return this;
    }

    public void start(final ActivityResultCallback<ArrayList<String>> callback) {
        Intent intent = new Intent(mActivity, ImageSelectorActivity.class)
                .putExtra(ImageSelectorActivity.EXTRA_SINGLE_SELECT, mSingleSelect);
        mActivity.startActivityForResult(intent, new ActivityResultCallback<Intent>() {
            @Override
            public void onActivityResult(int resultCode, @NonNull Intent data) {
                ArrayList<String> paths = data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
                // A missing or empty list means nothing was chosen. In that case the caller's
                // callback is skipped rather than given an empty list.
                if (paths != null && !paths.isEmpty()) callback.onActivityResult(resultCode, paths);
            }
        });
    }
}
