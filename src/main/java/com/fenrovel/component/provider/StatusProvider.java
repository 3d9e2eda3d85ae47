/*
 * Answers IStatusProvider from the running process's name and id and from the active network that
 * ConnectivityManager reports. The three setters only store volatile flags.
 */
package com.fenrovel.component.provider;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

/**
 * Answers IStatusProvider from the running process and the system's ConnectivityManager.
 */
final class StatusProvider implements IStatusProvider {

	private final Context context;
	private volatile boolean interactive = true;
	private volatile boolean externalLaunch;
	private volatile boolean wallpaperSet;

	StatusProvider(Context context_p) {
		context = context_p;
	}

	@Override
	public PROCESS_TYPE getProcessType() {
		// The main process is named after the package, so "pkg:worker" counts as other; a null
		// process name is treated as the main process.
		String process = Application.getProcessName();
		return process == null || process.equals(context.getPackageName()) ? PROCESS_TYPE.main_page : PROCESS_TYPE.other;
	}

	@Override
	public int getPid() {
		return Process.myPid();
	}

	@Override
	public NetStatus getNetStatus() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// No manager, no active network, or one that is not connected all give null, and
		// isNetAvailable turns that into false.
		if (info == null || !info.isConnected()) {
			return null;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetStatus.APN_WIFI;
		}
		String apn = info.getExtraInfo();
		// A non-Wi-Fi connection is WAP when its extra info contains "wap" in any case, e.g.
		// "MyWAP" gives APN_WAP while "mynet" or a null extra info gives APN_NET.
		return apn != null && apn.toLowerCase().contains("wap") ? NetStatus.APN_WAP : NetStatus.APN_NET;
	}

	@Override
	public boolean isNetAvailable() {
		return getNetStatus() != null;
	}

	@Override
	public void setInteractive(boolean interactive_p) {
		interactive = interactive_p;
	}

	@Override
	public void setExternalLaunch(boolean external_p) {
		externalLaunch = external_p;
	}

	@Override
	public void setWallpaperSet(boolean set_p) {
		wallpaperSet = set_p;
	}
}
