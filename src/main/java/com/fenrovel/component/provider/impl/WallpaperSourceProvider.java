package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.Wallpaper;

public interface WallpaperSourceProvider {

	Wallpaper getWallpaperSource(String wallpaperId);

	Wallpaper getCachedWallpaperSource(String wallpaperId);

	String addDownloadTask(String wallpaperId);
}
