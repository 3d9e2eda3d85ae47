/*
 * Declares the user's own wallpaper list keyed by string id: adding entries (optionally as a push)
 * and removing them, membership and state checks, lookups of local data, and marks for deleted,
 * used and pushed.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;

import java.util.List;

public interface MyWallpaperProvider {

	String getNextWallpaperId();

	boolean removeMyPaper(String id);

	boolean addMyPaper(String id, boolean isPush);

	boolean containsPaper(String id);

	List getDownloadedWallpaperIds();

	boolean isFavoriteWallpaper(String id);

	List getPendingWallpaperIds();

	boolean isHiddenWallpaper(String id);

	boolean markWallpaperDeleted(String id);

	LocalWallpaperData findLocalData(String id);

	void markWallpaperUsed(String id);

	void markWallpaperPushed(String id);

	boolean isWallpaperPushed(String id);

	boolean isWallpaperRemovable(String id);
}
