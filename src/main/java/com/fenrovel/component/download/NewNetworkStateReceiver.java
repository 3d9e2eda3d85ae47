package com.fenrovel.component.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network as downloads see it: takes the connectivity change for the download list.
 */
public final class NewNetworkStateReceiver extends BroadcastReceiver {

	private final DownloadProvider list;

	NewNetworkStateReceiver(DownloadProvider list) {
		this.list = list;
	}

	private static NetworkInfo activeNetwork(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	/**
	 * Whether the device is online through mobile data.
	 */
	public static boolean isGprs(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = activeNetwork(context);
		list.onNetworkChanged(info != null && info.isConnected(), info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
	}
}
