package com.fenrovel.wallpaper.support;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class WallpaperIdList {

    private WallpaperIdList() {
    }

    /**
     * The ids of the wallpapers in my list, or null when there are none.
     */
    static Collection<String> get() {
        List<String> ids = new ArrayList<String>();
        for (Object wallpaper : ProviderRegistry.getDatabaseModule().getWallpaperDatabase().getAll()) {
            ids.add(((LocalWallpaperData) wallpaper).getId());
        }
        return ids.isEmpty() ? null : ids;
    }
}
