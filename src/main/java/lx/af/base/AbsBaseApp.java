/*
 * Stores the running Application in a static field and registers ActivityTaskManager's lifecycle
 * callbacks. The field is set in attachBaseContext, so getContext already works before onCreate
 * runs.
 */
package lx.af.base;

import android.app.Application;
import android.content.Context;

import lx.af.manager.ActivityTaskManager;

/**
 * Publishes the app instance for the static lx.af utils and feeds ActivityTaskManager.
 */
public class AbsBaseApp extends Application {

    private static AbsBaseApp sInstance;

    public static Context getContext() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(ActivityTaskManager.getLifecycleCallbacks());
    }
}
