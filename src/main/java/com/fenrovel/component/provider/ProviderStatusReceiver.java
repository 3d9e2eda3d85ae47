package com.fenrovel.component.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the module status broadcasts of the app's processes and hands each to ProviderStatusSync.
 */
public class ProviderStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ProviderStatusSync.syncProviderStatus(intent);
	}
}
