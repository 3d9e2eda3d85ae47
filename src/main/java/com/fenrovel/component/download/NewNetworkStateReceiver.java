package com.fenrovel.component.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network as downloads see it.
 */
public final class NewNetworkStateReceiver {

	private NewNetworkStateReceiver() {
	}

	/**
	 * Whether the device is online through mobile data.
	 */
	public static boolean isGprs(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
