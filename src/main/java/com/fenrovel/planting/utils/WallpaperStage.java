package com.fenrovel.planting.utils;

import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.List;

import panel.StringUtils;

/**
 * The paper offered to be set: the first wallpaper whose download has finished, which the first
 * run offers (none on a fresh install), or the one the set-wallpaper screen was asked for.
 */
public final class WallpaperStage {

    private static WallpaperStage instance;
    private String paperId;

    private WallpaperStage() {
    }

    public static WallpaperStage getInstance() {
        if (instance == null) {
            instance = new WallpaperStage();
        }
        return instance;
    }

    private static String firstDownloaded() {
        List ids = ProviderRegistry.getWallpaperModule().getMyWallpaperProvider().getDownloadedWallpaperIds();
        return ids.isEmpty() ? null : (String) ids.get(0);
    }

    /**
     * Offers the first downloaded wallpaper.
     */
    public static void prepare() {
        getInstance().setPaperId(firstDownloaded());
    }

    /**
     * Whether there is a downloaded wallpaper to offer.
     */
    public static boolean isReady() {
        return firstDownloaded() != null;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    /**
     * 0 while none is offered.
     */
    public int getPaperId() {
        return StringUtils.parseInt(paperId, 0);
    }

    /**
     * The offered paper's background file, null when there is none.
     */
    public String getBackgroundPath() {
        Wallpaper source = ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().getWallpaperSource(paperId);
        return source == null || StringUtils.isEmpty(source.getBackground().getPath()) ? null
                : DeviceInfo.getAbsolutePath(source.getBackground().getPath());
    }
}
