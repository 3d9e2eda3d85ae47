package com.fenrovel.planting.utils;

/**
 * Enums shared across the app.
 */
public final class EnumUtil {

    private EnumUtil() {
    }

    /**
     * Kinds of wallpaper, by the type value the server gives them.
     */
    public enum WallpaperType {
        static_wallpaper("wallpaper_static"), live_wallpaper("wallpaper_live");

        private final String value;

        WallpaperType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static boolean isWallpaper(String type) {
            for (WallpaperType wallpaperType : values()) {
                if (wallpaperType.value.equals(type)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Events the render engine sends to the app.
     */
    public enum Event {
        lua_notify_show
    }

    /**
     * The app's timed network tasks.
     */
    public enum TaskName {
        wallpaper_update, sprint_wallpaper_update, get_push_message, ua_time_send, plugin_update
    }

    public enum DownloadType {
        apk, wallpaper, thumbnail
    }

    public enum DownloadPriority {
        lowest, low, middle, high, highest
    }

    /**
     * Kinds of wallpaper resource the render engine draws.
     */
    public enum ResourceType {
        artwork, video, background, e3dmode, interaction, dynamic, compound_prop
    }
}
