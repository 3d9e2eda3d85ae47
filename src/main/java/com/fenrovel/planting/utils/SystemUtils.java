package com.fenrovel.planting.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.fenrovel.component.provider.ProviderRegistry;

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
}
