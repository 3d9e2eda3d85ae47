package com.fenrovel.component.provider.impl;

/**
 * A network task that the timer provider runs every frequency() ms, on the triggers it accepts,
 * when canRunnable() allows.
 */
public interface ITimingNetworkTask {

	boolean canRunnable();

	long frequency();

	boolean isForceMainActivityTrigger();

	boolean isMainActivityTrigger();

	boolean isNetChangeTrigger();

	boolean isTimerTrigger();

	boolean isUserOperationTrigger();
}
