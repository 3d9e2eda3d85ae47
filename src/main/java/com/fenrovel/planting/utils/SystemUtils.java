package com.fenrovel.planting.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.livewallpaper.LiveWallpaperService;

/**
 * Device state read from the system services.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static boolean isScreenLocked() {
        KeyguardManager keyguard = (KeyguardManager) ProviderRegistry.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static boolean isScreenOn(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    /**
     * Whether the app's live wallpaper is the one the system shows.
     */
    public static boolean isWallpaperActive(Context context) {
        return LiveWallpaperService.isShown();
    }

    /**
     * Starts the app's live wallpaper service, so that it runs before the system binds it.
     */
    public static void startWallpaperService(Context context) {
        context.startService(new Intent(context, LiveWallpaperService.class));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getVersionCode(context, packageName) != -1;
    }

    /**
     * The installed package's version code; -1 when it is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
