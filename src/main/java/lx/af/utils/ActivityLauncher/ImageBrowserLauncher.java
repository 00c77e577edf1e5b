/*
 * Builder whose chained setters only store fields; start reads them all at once, so they can be
 * called in any order and the same launcher can start again with a fresh Intent. start builds an
 * Intent for the ImageBrowserActivity class given to of, or a subclass of it, and adds the
 * tap-exit flag, the current uri and the uri list. When a current view is set, it also adds that
 * view's on-screen bounds as a Rect. The launch path then depends on whether the context is an
 * Activity.
 */
package lx.af.utils.ActivityLauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lx.af.activity.ImageBrowser.ImageBrowserActivity;

/**
 * Starts an image browser on the given uris, at the current uri, zooming in from the current view.
 */
public class ImageBrowserLauncher {

    private final Context mContext;
    /**
     * Always ImageBrowserActivity or a subclass, so the EXTRA_ keys of that class apply to any
     * target chosen here.
     */
    private final Class<? extends ImageBrowserActivity> mClass;
    private boolean mTapExit;
    private View mCurrentView;
    private String mCurrentUri;
    private List<String> mUris;

    private ImageBrowserLauncher(Context context, Class<? extends ImageBrowserActivity> cls) {
        mContext = context;
        mClass = cls;
    }

    public static ImageBrowserLauncher of(Context context) {
        return new ImageBrowserLauncher(context, ImageBrowserActivity.class);
    }

    public static ImageBrowserLauncher of(Context context, Class<? extends ImageBrowserActivity> cls) {
        return new ImageBrowserLauncher(context, cls);
    }

    public ImageBrowserLauncher tapExit(boolean tapExit) {
        mTapExit = tapExit;
        return this;
    }

    public ImageBrowserLauncher currentView(View view) {
        mCurrentView = view;
        return this;
    }

    public ImageBrowserLauncher currentUri(String uri) {
        mCurrentUri = uri;
        return this;
    }

    public ImageBrowserLauncher uris(List<String> uris) {
        mUris = uris;
        return this;
    }

    public void start() {
        Intent intent = new Intent(mContext, mClass);
        intent.putExtra(ImageBrowserActivity.EXTRA_TAP_EXIT, mTapExit);
        intent.putExtra(ImageBrowserActivity.EXTRA_CURRENT_URI, mCurrentUri);
        // Copied into an ArrayList because putStringArrayListExtra takes that type; with no uris
        // set the extra is left out entirely.
        if (mUris != null) intent.putStringArrayListExtra(ImageBrowserActivity.EXTRA_IMAGE_URIS, new ArrayList<>(mUris));
        if (mCurrentView != null) {
            int[] loc = new int[2];
            mCurrentView.getLocationOnScreen(loc);
            // Screen coordinates plus size: a 50x80 view at screen (100, 200) gives Rect(100, 200,
            // 150, 280).
            intent.putExtra(ImageBrowserActivity.EXTRA_VIEW_RECT,
                    new Rect(loc[0], loc[1], loc[0] + mCurrentView.getWidth(), loc[1] + mCurrentView.getHeight()));
        }
        // An Activity context starts normally, then swaps the default transition for a fade-in
        // with no exit animation (0).
        if (mContext instanceof Activity) {
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, 0);
        } else {
            // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is needed and
            // no transition override is applied.
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
