package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

/**
 * Tells the server that a wallpaper is being downloaded.
 */
public class WallpaperDownloadRequest extends AbstractSimpleProtocol {

    public void setWallpaperId(long wallpaperId) {
        put("wallpaper_id", wallpaperId);
    }
}
