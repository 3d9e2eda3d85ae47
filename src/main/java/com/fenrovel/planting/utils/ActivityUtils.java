package com.fenrovel.planting.utils;

import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Starts activities from outside an activity.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Intent intent) {
        ProviderRegistry.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
