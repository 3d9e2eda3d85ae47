package com.fenrovel.common.phone.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread after the current work, or after a delay.
 */
public final class DelayedTaskRunner {

    private static DelayedTaskRunner instance;

    private DelayedTaskRunner() {
    }

    public static DelayedTaskRunner getInstance() {
        if (instance == null) {
            instance = new DelayedTaskRunner();
        }
        return instance;
    }

    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
