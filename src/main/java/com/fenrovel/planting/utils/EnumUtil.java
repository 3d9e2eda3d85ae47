package com.fenrovel.planting.utils;

/**
 * Enums shared across the app.
 */
public final class EnumUtil {

    private EnumUtil() {
    }

    public enum DownloadType {
        apk, wallpaper, thumbnail
    }

    public enum DownloadPriority {
        lowest, low, middle, high, highest
    }
}
