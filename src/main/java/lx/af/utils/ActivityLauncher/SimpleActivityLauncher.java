/*
 * Wraps one Intent, created in the constructor for the given class. Each putExtra writes straight
 * into it, and start sends it with the stored context. Because the same Intent is kept, a second
 * start reuses every extra and flag already added.
 */
package lx.af.utils.ActivityLauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Fluent Intent builder that starts an activity.
 */
public class SimpleActivityLauncher {

    private final Context mContext;
    private final Intent mIntent;

    private SimpleActivityLauncher(Context context, Class<? extends Activity> cls) {
        mContext = context;
        mIntent = new Intent(context, cls);
    }

    public static SimpleActivityLauncher of(Context context, Class<? extends Activity> cls) {
        return new SimpleActivityLauncher(context, cls);
    }

    public SimpleActivityLauncher putExtra(String key, String value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public SimpleActivityLauncher putExtra(String key, int value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public SimpleActivityLauncher putExtra(String key, boolean value) {
        mIntent.putExtra(key, value);
        return this;
    }

    /**
     * A String argument still picks the String overload, since String is the more specific
     * parameter type.
     */
    public SimpleActivityLauncher putExtra(String key, Serializable value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public void start() {
        // Application or service contexts need FLAG_ACTIVITY_NEW_TASK to start an activity. The
        // flag goes onto the stored Intent, so it stays set for later starts.
        if (!(mContext instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(mIntent);
    }
}
