package com.fenrovel.planting.utils;

import com.fenrovel.common.phone.util.DelayedTaskRunner;

import java.util.TimerTask;

/**
 * Runs timer tasks on the main thread after their delay.
 */
public final class TaskTimer {

    public void schedule(TimerTask task, long delayMillis) {
        DelayedTaskRunner.getInstance().postDelayed(task, delayMillis);
    }
}
