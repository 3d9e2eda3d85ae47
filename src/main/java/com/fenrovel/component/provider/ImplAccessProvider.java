/*
 * Module provider contract that acts as one access point to fourteen collaborators, each returned
 * by its own no-argument getter. Among them are managers for tasks, statistics, sharing, updates,
 * themes, the lock screen, user info, skins, content, caches, favorites and plugins, plus a
 * shortcut helper and a wallpaper database. Because it extends IModuleProvider, this accessor set
 * is reached the same way as any other module provider.
 */
package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.CacheManager;
import com.fenrovel.component.provider.impl.ContentManager;
import com.fenrovel.component.provider.impl.FavoriteManager;
import com.fenrovel.component.provider.impl.LockScreenManager;
import com.fenrovel.component.provider.impl.PluginManager;
import com.fenrovel.component.provider.impl.ShareManager;
import com.fenrovel.component.provider.impl.ShortcutHelper;
import com.fenrovel.component.provider.impl.SkinManager;
import com.fenrovel.component.provider.impl.StatisticsManager;
import com.fenrovel.component.provider.impl.TaskManager;
import com.fenrovel.component.provider.impl.ThemeManager;
import com.fenrovel.component.provider.impl.UpdateManager;
import com.fenrovel.component.provider.impl.UserInfoManager;
import com.fenrovel.component.provider.impl.WallpaperDatabase;

public interface ImplAccessProvider extends IModuleProvider {
	TaskManager getTaskManager();

	StatisticsManager getStatisticsManager();

	ShortcutHelper getShortcutHelper();

	ShareManager getShareManager();

	UpdateManager getUpdateManager();

	ThemeManager getThemeManager();

	LockScreenManager getLockScreenManager();

	UserInfoManager getUserInfoManager();

	SkinManager getSkinManager();

	ContentManager getContentManager();

	CacheManager getCacheManager();

	FavoriteManager getFavoriteManager();

	PluginManager getPluginManager();

	WallpaperDatabase getWallpaperDatabase();

}
