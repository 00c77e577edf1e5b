package lx.af.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared thread pool and a main-thread handler.
 */
public class GlobalThreadManager {

    private static final ExecutorService sPool = Executors.newCachedThreadPool();
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    public static void runInThreadPool(Runnable r) {
        sPool.execute(r);
    }

    public static void runInUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sUiHandler.post(r);
        }
    }

    public static void runInUiThreadDelayed(Runnable r, long delayMs) {
        sUiHandler.postDelayed(r, delayMs);
    }

    /** Debounce: a pending post of the same runnable is dropped and the delay starts again. */
    public static void runInUiThreadBuffered(Runnable r, long delayMs) {
        sUiHandler.removeCallbacks(r);
        sUiHandler.postDelayed(r, delayMs);
    }
}
