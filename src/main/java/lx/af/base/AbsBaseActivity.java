/*
 * Base activity that, when getActionBarAdapter returns an adapter, wraps every content view in a
 * layout holding that action bar, either stacked above the content or laid over it. It hands out
 * request codes for startActivityForResult and keeps each code's callback in a sparse array until
 * onActivityResult consumes it. It also keeps at most one loading dialog, posting dialog and toast
 * work to the UI thread. Features are bit flags turned on with enableFeature.
 */
package lx.af.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import lx.af.dialog.LoadingDialog;
import lx.af.utils.ActivityLauncher.ActivityResultCallback;

/**
 * Base activity: wraps the content with the action bar from getActionBarAdapter(), keeps a loading
 * dialog, and hands activity results to the callbacks given to startActivityForResult.
 */
public class AbsBaseActivity extends FragmentActivity {

    /** Back must be pressed twice within 2 s to leave (for tab roots, where back leaves the app). */
    public static final int FEATURE_DOUBLE_BACK_EXIT = 2;

    /**
     * Request codes cycle from 0x1000 up to 0xFFFE, which keeps them within the 16 bits that
     * FragmentActivity accepts.
     */
    private static final int REQUEST_CODE_MIN = 0x1000;
    private static final int REQUEST_CODE_MAX = 0xFFFF;
    private static final long DOUBLE_BACK_INTERVAL = 2000;

    protected final String TAG = getClass().getSimpleName();

    private final SparseArray<ActivityResultCallback<Intent>> mResultCallbacks = new SparseArray<>();
    private int mNextRequestCode = REQUEST_CODE_MIN;
    private int mFeatures = 0;
    private long mLastBackTime = 0;
    private LoadingDialog mLoadingDialog;

    /** The action bar to put above (or over) the content; null for none. */
    protected ActionBarAdapter getActionBarAdapter() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        ActionBarAdapter adapter = getActionBarAdapter();
        if (adapter == null) {
            super.setContentView(layoutResID);
        } else {
            // Inflating against a throwaway FrameLayout parent without attaching keeps the layout
            // root's own layout_ parameters, which are then passed on to wrapContent.
            View content = getLayoutInflater().inflate(layoutResID, new FrameLayout(this), false);
            super.setContentView(wrapContent(adapter, content, content.getLayoutParams()));
        }
    }

    @Override
    public void setContentView(View view) {
        ActionBarAdapter adapter = getActionBarAdapter();
        if (adapter == null) {
            super.setContentView(view);
        } else {
            super.setContentView(wrapContent(adapter, view, null));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ActionBarAdapter adapter = getActionBarAdapter();
        if (adapter == null) {
            super.setContentView(view, params);
        } else {
            super.setContentView(wrapContent(adapter, view, params));
        }
    }

    private View wrapContent(ActionBarAdapter adapter, View content, ViewGroup.LayoutParams params) {
        View bar = adapter.getActionBarView(this);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        // The bar keeps its own height when it has layout params and wraps its content otherwise.
        int barHeight = bar.getLayoutParams() != null ? bar.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (adapter.getActionBarType() == ActionBarAdapter.Type.OVERLAY) {
            FrameLayout frame = new FrameLayout(this);
            frame.addView(content, params != null ? params : new FrameLayout.LayoutParams(match, match));
            // In overlay mode the bar is added after the content, so it is drawn on top of it; the
            // content keeps the given params or fills the frame.
            frame.addView(bar, new FrameLayout.LayoutParams(match, barHeight));
            return frame;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(bar, new LinearLayout.LayoutParams(match, barHeight));
        // In the stacked layout the given params are not used: a height of 0 with weight 1 makes
        // the content take all the height left below the bar.
        layout.addView(content, new LinearLayout.LayoutParams(match, 0, 1));
        return layout;
    }

    public void enableFeature(int feature) {
        mFeatures |= feature;
    }

    @Override
    public void onBackPressed() {
        if ((mFeatures & FEATURE_DOUBLE_BACK_EXIT) != 0) {
            long now = System.currentTimeMillis();
            // The first press, or any press more than 2000 ms after the last recorded one, only
            // records the time and shows a toast. A press within 2000 ms falls through to normal
            // back handling. Because mLastBackTime starts at 0, the first press always lands here;
            // a press 1500 ms later exits, while one 2500 ms later starts the wait again.
            if (now - mLastBackTime > DOUBLE_BACK_INTERVAL) {
                mLastBackTime = now;
                toastShort("再按一次退出");
                return;
            }
        }
        super.onBackPressed();
    }

    public View obtainView(int id) {
        return findViewById(id);
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    /** callback gets the result data only for RESULT_OK with non-null data. */
    public void startActivityForResult(Intent intent, ActivityResultCallback<Intent> callback) {
        // Starts at mNextRequestCode and skips codes that still have a pending callback, wrapping
        // to 0x1000 before 0xFFFF is reached. For example, with mNextRequestCode at 0xFFFE and
        // that slot free, 0xFFFE is used and the next search starts at 0x1000.
        int code = mNextRequestCode;
        while (mResultCallbacks.get(code) != null) {
            code = code + 1 >= REQUEST_CODE_MAX ? REQUEST_CODE_MIN : code + 1;
        }
        mNextRequestCode = code + 1 >= REQUEST_CODE_MAX ? REQUEST_CODE_MIN : code + 1;
        mResultCallbacks.put(code, callback);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only codes handed out by the callback overload are found here. The entry is removed
        // whatever the result, so a cancelled or dataless result frees the code without calling
        // back.
        ActivityResultCallback<Intent> callback = mResultCallbacks.get(requestCode);
        if (callback != null) {
            mResultCallbacks.remove(requestCode);
            if (resultCode == RESULT_OK && data != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
        // super still runs, so results for other request codes keep their normal handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /** While a dialog is showing only its message changes. Safe from any thread. */
    public void showLoadingDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog still on screen is reused and only its message changes; no new dialog
                // is created once the activity is finishing.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.setMessage(msg);
                } else if (!isFinishing()) {
                    mLoadingDialog = new LoadingDialog(AbsBaseActivity.this, msg);
                    mLoadingDialog.show();
                }
            }
        });
    }

    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // The field is cleared even when the dialog was not showing, so the next show
                // builds a fresh one.
                mLoadingDialog = null;
            }
        });
    }

    public void toastShort(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AbsBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void toastShort(int msgRes) {
        toastShort(getString(msgRes));
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity goes away.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
