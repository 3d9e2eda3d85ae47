package com.fenrovel.common.phone.util;

import android.os.SystemClock;

/**
 * Times a piece of work, for the logs.
 */
public final class PerfTimer {

    private static long started;

    private PerfTimer() {
    }

    public static void start() {
        started = SystemClock.uptimeMillis();
    }

    /**
     * The milliseconds since the last start.
     */
    public static long stop() {
        return SystemClock.uptimeMillis() - started;
    }
}
