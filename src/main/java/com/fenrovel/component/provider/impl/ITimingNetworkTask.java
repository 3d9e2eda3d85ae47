package com.fenrovel.component.provider.impl;

import android.content.Context;

import com.fenrovel.planting.utils.EnumUtil;

/**
 * A network task that the timer provider runs every frequency() ms, on the triggers it accepts,
 * when canRunnable() allows.
 */
public interface ITimingNetworkTask {

	EnumUtil.TaskName getTaskName();

	void run(Context context);

	boolean canRunnable();

	long frequency();

	boolean isForceMainActivityTrigger();

	boolean isMainActivityTrigger();

	boolean isNetChangeTrigger();

	boolean isTimerTrigger();

	boolean isUserOperationTrigger();
}
