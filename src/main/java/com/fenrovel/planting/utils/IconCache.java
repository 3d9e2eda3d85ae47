/*
 * Keeps icon bitmaps in a static map for the whole process, with no eviction. A later put under
 * the same key replaces the earlier one.
 */
package com.fenrovel.planting.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Apps' icons, kept once loaded, by key.
 */
public final class IconCache {

    private static final Map<String, Bitmap> icons = new HashMap<String, Bitmap>();

    private IconCache() {
    }

    public static Bitmap get(String key) {
        return icons.get(key);
    }

    public static void put(String key, Bitmap icon) {
        icons.put(key, icon);
    }
}
