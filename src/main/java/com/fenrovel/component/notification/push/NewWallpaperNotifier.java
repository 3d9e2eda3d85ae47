package com.fenrovel.component.notification.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrovel.component.database.BaseDao;
import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Tells the app that new wallpapers came: the observers of NEW_WALLPAPER_URI in this process, or
 * the receivers of ACTION_NEW_WALLPAPER in the app's processes.
 */
public final class NewWallpaperNotifier {

    public static final Uri NEW_WALLPAPER_URI = Uri.parse("content://" + BaseDao.AUTHORITY + "/wallpaper/new");
    public static final String ACTION_NEW_WALLPAPER = "com.selrorix.action.NEW_WALLPAPER";

    private final boolean broadcast;

    public NewWallpaperNotifier(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public void notifyHasNewWallpaper() {
        Context context = ProviderRegistry.getContext();
        if (broadcast) {
            context.sendBroadcast(new Intent(ACTION_NEW_WALLPAPER).setPackage(context.getPackageName()));
        } else {
            context.getContentResolver().notifyChange(NEW_WALLPAPER_URI, null);
        }
    }
}
