package com.fenrovel.planting.utils;

import panel.BitmapCache;

/**
 * Frees what the home page's screens kept once they are gone: the decoded images.
 */
public final class ResourceCleaner {

    private static ResourceCleaner instance;

    private ResourceCleaner() {
    }

    public static ResourceCleaner getInstance() {
        if (instance == null) {
            instance = new ResourceCleaner();
        }
        return instance;
    }

    public void clean() {
        BitmapCache.getInstance().clear();
    }
}
