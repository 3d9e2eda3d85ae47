package com.fenrovel.util.function;

import com.fenrovel.component.perference.PreferenceManager;

/**
 * The id of the wallpaper that is set, kept in the app's preferences.
 */
public final class WallpaperSetting {

    private static final String KEY = "current_wallpaper";

    private static WallpaperSetting instance;

    private WallpaperSetting() {
    }

    public static WallpaperSetting getInstance() {
        if (instance == null) {
            instance = new WallpaperSetting();
        }
        return instance;
    }

    /**
     * The id of the wallpaper that is set, or null.
     */
    public String getCurrentWallpaper() {
        return getWallpaper();
    }

    public static String getWallpaper() {
        return PreferenceManager.getInstance().getString(KEY, null);
    }

    /**
     * Makes this wallpaper the one that is set.
     */
    public static void setNextTheme(String wallpaperId) {
        PreferenceManager.getInstance().putString(KEY, wallpaperId);
    }
}
