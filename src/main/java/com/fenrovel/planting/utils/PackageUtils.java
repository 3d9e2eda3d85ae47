/*
 * Reports whether a package is installed by asking SystemUtils, which looks up its package info.
 */
package com.fenrovel.planting.utils;

import android.content.Context;

/**
 * The packages on the device.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        return SystemUtils.isAppInstalled(context, packageName);
    }
}
