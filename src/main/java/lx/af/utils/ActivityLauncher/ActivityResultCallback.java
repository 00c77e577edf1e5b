package lx.af.utils.ActivityLauncher;

import android.support.annotation.NonNull;

/**
 * Receives an activity result; called only for RESULT_OK with a non-null result.
 */
public interface ActivityResultCallback<T> {
    void onActivityResult(int resultCode, @NonNull T result);
}
