package com.fenrovel.component.provider.impl;

import android.database.Cursor;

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

	/**
	 * Cursors over whole rows, the wallpaper id in column 0; readWallpaper reads the current row.
	 */
	Cursor queryCategory(String category);

	Cursor queryTheme(String type);

	Cursor queryHistory();

	/**
	 * The user's list, in getAll's order.
	 */
	Cursor queryList();

	Cursor queryById(String id);

	LocalWallpaperData readWallpaper(Cursor cursor);
}
