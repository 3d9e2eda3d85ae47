package com.selrorix.homepage.list;

/**
 * A view that shows a wallpaper's thumbnail.
 */
public interface IWallpaperThumbnail {

    /**
     * How the thumbnail stands.
     */
    enum WallpaperThumbnailOrientation {
        vertical
    }
}
