/*
 * Reads and writes one day's wallpaper entry: date, position in the day's list and like flag as
 * text, with the wallpaper itself as a LocalWallpaperData child.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

/**
 * The wallpaper picked for one day, in its place in that day's list.
 */
public class DailyWallpaper extends DataMap {

    public String getDate() {
        return getString("date");
    }

    public void setDate(String date) {
        put("date", date);
    }

    public String getSequence() {
        return getString("sequence");
    }

    public void setSequence(String sequence) {
        put("sequence", sequence);
    }

    public String getLike() {
        return getString("like");
    }

    public void setLike(String like) {
        put("like", like);
    }

    /**
     * A child read as a plain map is copied into a new LocalWallpaperData, which replaces it under
     * the key.
     */
    public LocalWallpaperData getWallpaper() {
        return getChild("wallpaper", LocalWallpaperData.class);
    }

    public void setWallpaper(LocalWallpaperData wallpaper) {
        put("wallpaper", wallpaper);
    }
}
