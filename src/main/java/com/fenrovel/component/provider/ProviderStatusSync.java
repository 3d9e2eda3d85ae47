/*
 * Applies module status changes carried in an intent's extras to the provider registered under the
 * "module" extra. The intent names a method (sync_status, sync_process or sync_package) and an
 * operation. It is acted on only when its optional "process" extra matches this process type. For
 * the first two methods it must also come from another pid, and for sync_package from another
 * package.
 */
package com.fenrovel.component.provider;

import android.content.Intent;

import panel.Logger;
import panel.LoggerFactory;

public final class ProviderStatusSync {
	public static void syncProviderStatus(Intent intent_p) {
		if (intent_p != null) {
			Logger _log = LoggerFactory.getLogger("ProviderStatusSyncHelper");
			String _module = intent_p.getStringExtra("module");
			String _method = intent_p.getStringExtra("method");
			String _package = intent_p.getStringExtra("package");
			String _operation = intent_p.getStringExtra("operation");
			IModuleProvider _provider = ProviderRegistry.getModuleProvider(_module);

			String _process = intent_p.getStringExtra("process");
			_log.debug("syncProviderStatus_module_{} method={}, operation={}, process={}", _module, _method, _operation, ProviderRegistry
					.getStatusProvider().getProcessType());
			IStatusProvider.PROCESS_TYPE _processType = null;
			if (_process != null) {
				try {
					// An unknown process name throws and is logged, leaving the type null, so the
					// intent is then handled as if no process were given.
					_processType = IStatusProvider.PROCESS_TYPE.valueOf(_process);
				} catch (Exception e) {
					_log.error(e);
				}
			}
			// only handled when no target process is given or it is the current one
			if (_processType == null || ProviderRegistry.getStatusProvider().getProcessType() == _processType) {
				if (IModuleProvider.MODULE_METHOD.sync_status.name().equals(_method)) {
					// Skips intents sent by this same process, matched on the pid extra; a missing
					// extra reads as 0.
					if (intent_p.getIntExtra("pid", 0) != ProviderRegistry.getStatusProvider().getPid()) {
						if ("startModule".equals(_operation)) {
							_provider.startModule(intent_p);
						} else if ("destroyModule".equals(_operation)) {
							_provider.destroyModule();
						} else if ("refreshModule".equals(_operation)) {
							final String _enable = intent_p.getStringExtra("enable");
							// "enable" and "exist" are applied independently, and each is skipped
							// when absent. Any text other than "true", ignoring case, parses as
							// false.
							if (_enable != null) {
								_provider.moduleName().setEnable(Boolean.parseBoolean(_enable));
							}

							final String _exists = intent_p.getStringExtra("exist");
							if (_exists != null) {
								_provider.moduleName().setExists(Boolean.parseBoolean(_exists));
							}

							_log.info("syncProviderStatus_refresh module:{} enable:{} exist:{}", _module, _enable, _exists);
						}
					}
				} else if (IModuleProvider.MODULE_METHOD.sync_process.name().equals(_method)) {
					if (intent_p.getIntExtra("pid", 0) != ProviderRegistry.getStatusProvider().getPid()) {
						_provider.receiveSyncModule(intent_p, _package, _operation);
					}
				} else if (IModuleProvider.MODULE_METHOD.sync_package.name().equals(_method)) {
					if (!ProviderRegistry.getContext().getPackageName().equals(_package)) {
						_provider.receiveSyncModule(intent_p, _package, _operation);
					}
				}
			}
			_log.info("syncProviderStatus module:{} method:{} enable:{} operation:{}", _module, _method, _provider.isEnable(), _operation);
		}
	}
}
