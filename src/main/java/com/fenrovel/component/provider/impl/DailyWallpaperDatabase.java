/*
 * Declares the daily wallpaper store, which is read through a cursor, turned row by row into
 * DailyWallpaper, updated in batches and bounded by dates.
 */
package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.DailyWallpaper;

import java.util.List;

public interface DailyWallpaperDatabase {

	DailyWallpaper cursorToDailyWallpaper(Cursor cursor);

	void updateDailyWallpapers(List wallpapers, List datesToClear);

	Cursor getWallpaperListCursor();

	List getDateCounts();

	int getMaxDate();

	void notifyChanged();

	int getMinDate();
}
