package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.Wallpaper;

public interface WallpaperSourceProvider {

	Wallpaper getWallpaperSource(String wallpaperId);

	Wallpaper getCachedWallpaperSource(String wallpaperId);

	String addDownloadTask(String wallpaperId);

	/**
	 * Forgets the download request sent for the wallpaper, so the next one is sent at once.
	 */
	void remove(String wallpaperId);
}
