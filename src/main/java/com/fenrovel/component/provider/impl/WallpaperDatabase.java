package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;

import java.util.List;

/**
 * The table of wallpapers known on the device, keyed by wallpaper id.
 */
public interface WallpaperDatabase {

	void updateOrInsert(LocalWallpaperData wallpaper);

	LocalWallpaperData findByHash(String hash);

	LocalWallpaperData find(String id);

	void insert(LocalWallpaperData wallpaper);

	void update(LocalWallpaperData wallpaper);

	/**
	 * The wallpapers in the user's list, oldest added first.
	 */
	List getAll();

	void notifyChanged();
}
