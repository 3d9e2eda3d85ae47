package com.selrorix.homepage;

import android.os.Bundle;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;

import panel.Logger;
import panel.LoggerFactory;

/**
 * Opens the home page's pages. Until the home page shows them, the page opened last is kept as
 * its bundle: its name and what it shows.
 */
public final class HomepageNavigator {

    private static HomepageNavigator instance;

    private final Logger log = LoggerFactory.getLogger(HomepageNavigator.class);

    private Bundle currentPage;

    private HomepageNavigator() {
    }

    public static HomepageNavigator getInstance() {
        if (instance == null) {
            instance = new HomepageNavigator();
        }
        return instance;
    }

    /**
     * Opens the page of the wallpaper's designer.
     */
    public void open(LocalWallpaperData wallpaper) {
        Bundle page = new Bundle();
        page.putString("page", "designer");
        page.putString("userId", wallpaper.getAuthorId());
        page.putString("title", wallpaper.getName());
        log.info("open designer {}", wallpaper.getAuthorId());
        currentPage = page;
    }

    public Bundle getCurrentPage() {
        return currentPage;
    }
}
