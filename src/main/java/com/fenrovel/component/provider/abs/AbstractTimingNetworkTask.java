/*
 * Base timed network task that fires on a timer, on network changes, on user operations and on
 * main-activity triggers. It runs at the frequency stored in TaskPreferences. canRunnable gates
 * each run first on the controller's network permission, then on the current connection type, and
 * for some types also on the screen lock state.
 */
package com.fenrovel.component.provider.abs;

import com.fenrovel.component.perference.TaskPreferences;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ITimingNetworkTask;
import com.fenrovel.planting.utils.NetworkController;
import com.fenrovel.planting.utils.SystemUtils;

import panel.Logger;
import panel.LoggerFactory;

public abstract class AbstractTimingNetworkTask implements ITimingNetworkTask {

	private static Logger log = LoggerFactory.getLogger(AbstractTimingNetworkTask.class);

	@Override
	public boolean canRunnable() {
		// Called only for its effect; the returned instance is discarded.
		NetworkController.getInstance();
		// The controller's global switch is checked first; when it forbids network use, nothing
		// else is checked.
		if (!NetworkController.isNetworkAllowed()) {
			log.warn("[TimingNetworkTask] [NetWorkController] ,return false");
			return false;
		}
		IStatusProvider.NetStatus netStatus = ProviderRegistry.getStatusProvider().getNetStatus();
		if (IStatusProvider.NetStatus.APN_WIFI.equals(netStatus)) {
			log.info("[TimingNetworkTask] NetStatus.APN_WIFI,return true ");
			return true;
		} else if (IStatusProvider.NetStatus.APN_WAP.equals(netStatus) || IStatusProvider.NetStatus.APN_NET.equals(netStatus)) {
			log.info("[TimingNetworkTask] NetStatus. 2G,return true ");
			if (!SystemUtils.isScreenLocked()) {
				log.info("[TimingNetworkTask] is not ScreenLocked,return true ");
				return true;
			} else {
				log.warn("[TimingNetworkTask]isScreenLocked ,return false");
				return false;
			}

		}
		// Any other network status returns false.
		return false;
	}

	@Override
	public long frequency() {
		return TaskPreferences.getInstance().getTimingFrequency();
	}

	@Override
	public boolean isForceMainActivityTrigger() {
		return false;
	}

	@Override
	public boolean isMainActivityTrigger() {
		return true;
	}

	@Override
	public boolean isNetChangeTrigger() {
		return true;
	}

	@Override
	public boolean isTimerTrigger() {
		return true;
	}

	@Override
	public boolean isUserOperationTrigger() {
		return true;
	}

}
