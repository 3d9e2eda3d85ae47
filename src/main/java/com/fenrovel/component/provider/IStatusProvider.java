package com.fenrovel.component.provider;

/**
 * State of this process and of the device's network.
 */
public interface IStatusProvider {

	/**
	 * main_page is the app's main process; any other process of the app is other.
	 */
	enum PROCESS_TYPE {
		main_page, other
	}

	/**
	 * APN_WIFI for Wi-Fi, APN_WAP for a mobile connection through a WAP gateway, APN_NET for any
	 * other connection. No connection is null.
	 */
	enum NetStatus {
		APN_WIFI, APN_WAP, APN_NET
	}

	PROCESS_TYPE getProcessType();

	int getPid();

	NetStatus getNetStatus();

	boolean isNetAvailable();

	/**
	 * Off while the control panel is being pulled or is open over the screen.
	 */
	void setInteractive(boolean interactive_p);

	/**
	 * On when another app or the lock screen opened the app's page.
	 */
	void setExternalLaunch(boolean external_p);

	/**
	 * On once the user has set one of the app's wallpapers.
	 */
	void setWallpaperSet(boolean set_p);
}
