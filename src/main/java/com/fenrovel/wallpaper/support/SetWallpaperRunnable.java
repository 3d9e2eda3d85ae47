package com.fenrovel.wallpaper.support;

import com.fenrovel.planting.utils.ActivityUtils;
import com.selrorix.R;

/**
 * Tells on the main thread that the assistant's wallpaper is set.
 */
final class SetWallpaperRunnable implements Runnable {

    private final WallpaperFileAssistant assistant;

    SetWallpaperRunnable(WallpaperFileAssistant assistant) {
        this.assistant = assistant;
    }

    @Override
    public void run() {
        ActivityUtils.makeToast(assistant.context, R.string.set_wallpaper_success_gp).show();
    }
}
