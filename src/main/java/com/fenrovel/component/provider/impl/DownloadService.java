package com.fenrovel.component.provider.impl;

/**
 * Told when the device's network changes under a download.
 */
public interface DownloadService {

	void onChangeToGprs();

	void onChangeNoNetwork();

	void onChangeToWifi();
}
