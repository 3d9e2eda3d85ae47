package com.fenrovel.component.provider.impl;

/**
 * Sets one of the app's wallpapers.
 */
public interface WallpaperSetter {

	/**
	 * Sets the wallpaper of that id.
	 */
	void setPaper(String id, boolean force);

	/**
	 * Opens the system's chooser at the app's live wallpaper.
	 */
	void showWallpaperChooser();
}
