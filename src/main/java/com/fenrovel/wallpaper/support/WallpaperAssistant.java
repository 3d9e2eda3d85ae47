package com.fenrovel.wallpaper.support;

import android.content.Context;

/**
 * Imports the wallpaper archives shared in a folder, as it is set up.
 */
interface WallpaperAssistant {

    void start(Context context);

    void setMyFavoriteId(String favoriteId);

    void setPreview(boolean preview);

    void setScanPath(String path);

    void setAutoSet(boolean autoSet);

    void setTag(String tag);
}
