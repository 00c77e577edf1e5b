/*
 * Starts the given activity class for result through AbsBaseActivity, with an Intent carrying no
 * extras. It reads back the String stored under the key given to of. The caller's callback gets
 * that String only when the returned Intent holds it.
 */
package lx.af.utils.ActivityLauncher;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import lx.af.base.AbsBaseActivity;

/**
 * Starts an activity for result and delivers the String extra it returns under resultExtraKey.
 */
public class SimpleStringLauncher {

    private final AbsBaseActivity mActivity;
    private final Class<? extends Activity> mClass;
    private final String mResultKey;

    private SimpleStringLauncher(AbsBaseActivity activity, Class<? extends Activity> cls, String resultExtraKey) {
        mActivity = activity;
        mClass = cls;
        mResultKey = resultExtraKey;
    }

    public static SimpleStringLauncher of(AbsBaseActivity activity, Class<? extends Activity> cls, String resultExtraKey) {
        return new SimpleStringLauncher(activity, cls, resultExtraKey);
    }

    public void start(final ActivityResultCallback<String> callback) {
        mActivity.startActivityForResult(new Intent(mActivity, mClass), new ActivityResultCallback<Intent>() {
            @Override
            public void onActivityResult(int resultCode, @NonNull Intent data) {
                String result = data.getStringExtra(mResultKey);
                // Only a missing extra (null) skips the callback; an empty string is still
                // delivered.
                if (result != null) callback.onActivityResult(resultCode, result);
            }
        });
    }
}
