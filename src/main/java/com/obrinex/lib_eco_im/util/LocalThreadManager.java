/*
 * Holds a static two-thread pool and a Handler on the main looper, both created once by init.
 */
package com.obrinex.lib_eco_im.util;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM library's worker pool and UI-thread handler. init must run first (BaseApp does it).
 */
public class LocalThreadManager {

    private static ExecutorService sThreadPool;
    private static Handler sUiHandler;

    public static synchronized void init(Context context) {
        // Later init calls change nothing. Two fixed workers run all pool tasks, and the rest wait
        // in the queue.
        if (sThreadPool == null) {
            sThreadPool = Executors.newFixedThreadPool(2);
            sUiHandler = new Handler(context.getMainLooper());
        }
    }

    public static void runInThreadPool(Runnable runnable) {
        // sThreadPool is null until init has run.
        sThreadPool.execute(runnable);
    }

    public static void runInUiThread(Runnable runnable) {
        sUiHandler.post(runnable);
    }
}
