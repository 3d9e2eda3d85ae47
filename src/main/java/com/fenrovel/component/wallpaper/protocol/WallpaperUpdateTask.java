/*
 * Each run registers a new WallpaperUpdateProtocol, whose constructor reads the set wallpaper id
 * and its kept version at that moment.
 */
package com.fenrovel.component.wallpaper.protocol;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTimingNetworkTask;
import com.fenrovel.planting.utils.EnumUtil;

/**
 * Timed check for a newer version of the wallpaper that is set.
 */
public class WallpaperUpdateTask extends AbstractTimingNetworkTask {

    @Override
    public EnumUtil.TaskName getTaskName() {
        return EnumUtil.TaskName.wallpaper_update;
    }

    @Override
    public void run(Context context) {
        // A fresh object on every run, so each check sends the current values.
        ProviderRegistry.getProtocolProvider().register(new WallpaperUpdateProtocol());
    }
}
