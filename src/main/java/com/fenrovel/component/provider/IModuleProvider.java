package com.fenrovel.component.provider;

import android.content.Intent;

/**
 * A module of the app, registered in ProviderRegistry under its MODULE_NAME.
 */
public interface IModuleProvider {

	/**
	 * One constant per registered module. Each constant carries the module's enable and exists
	 * state, which ProviderStatusSync refreshes from other processes.
	 */
	enum MODULE_NAME {
		shortcut, editor, timing, clock, statistics, document, database, settings, preference, music, alarm,
		wallpaper, search, livewallpaper, lockscreen, notification, theme, cache, download, download_manager,
		curlview, sensor, share, isolate, config, update, logger, fragment, protocol, task;

		private volatile boolean enable = true;
		private volatile boolean exists = true;

		public boolean isEnable() {
			return enable;
		}

		public void setEnable(boolean enable_p) {
			enable = enable_p;
		}

		public boolean isExists() {
			return exists;
		}

		public void setExists(boolean exists_p) {
			exists = exists_p;
		}
	}

	enum MODULE_METHOD {
		sync_status, sync_process, sync_package
	}

	MODULE_NAME moduleName();

	void startModule(Intent intent_p);

	void destroyModule();

	/**
	 * Applies an operation ("startModule", "destroyModule") sent by another process or package.
	 */
	void receiveSyncModule(Intent intent_p, String package_p, String operation_p);

	boolean isEnable();
}
