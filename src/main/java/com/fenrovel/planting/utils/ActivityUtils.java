package com.fenrovel.planting.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Starts activities from the app's context and makes its toasts.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Intent intent) {
        ProviderRegistry.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Throws when no activity takes the intent.
     */
    public static void startActivityOrThrow(Intent intent) throws Exception {
        startActivity(intent);
    }

    /**
     * Starts another app's activity; throws when none takes the intent.
     */
    public static void startExternalActivity(Intent intent) {
        startActivity(intent);
    }

    public static Toast makeToast(Context context, int textId) {
        return Toast.makeText(context, textId, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
