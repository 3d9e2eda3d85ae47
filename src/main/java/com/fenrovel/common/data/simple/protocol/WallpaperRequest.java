package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

/**
 * Asks the server for the record of one wallpaper; the answer brings it, if the server knows it.
 */
public class WallpaperRequest extends AbstractSimpleProtocol {

    public void setWallpaperId(String wallpaperId) {
        put("wallpaper_id", wallpaperId);
    }

    public LocalWallpaperData getWallpaper() {
        return getChild("wallpaper", LocalWallpaperData.class);
    }
}
