/*
 * Tracks activities through one shared set of lifecycle callbacks. Created activities join a
 * static list and leave it when destroyed, and a counter follows how many are between onStart and
 * onStop. The class queries match by exact class and ignore activities that are already finishing.
 */
package lx.af.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities (fed by AbsBaseApp's lifecycle callbacks).
 */
public class ActivityTaskManager {

    private static final List<Activity> sActivities = new ArrayList<>();
    /**
     * Counts activities that are started and not yet stopped. For example, A started, then B
     * started, then A stopped leaves 1, so the app still counts as foreground.
     */
    private static int sStartedCount = 0;

    private static final Application.ActivityLifecycleCallbacks sCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sActivities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamped at zero, because an activity started before registration can stop without
            // ever having been counted.
            if (sStartedCount > 0) sStartedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            sActivities.remove(activity);
        }
    };

    public static Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return sCallbacks;
    }

    public static boolean isContainActivity(Class<? extends Activity> cls) {
        for (Activity a : sActivities) {
            // getClass() == cls does not match subclasses of cls.
            if (a.getClass() == cls && !a.isFinishing()) return true;
        }
        return false;
    }

    public static void finishActivities(Class<? extends Activity> cls) {
        // The loop runs over a copy, so changes to the list while activities finish cannot disturb
        // the iteration.
        for (Activity a : new ArrayList<>(sActivities)) {
            if (a.getClass() == cls && !a.isFinishing()) a.finish();
        }
    }

    public static boolean isApplicationForeground() {
        return sStartedCount > 0;
    }
}
