package com.fenrovel.planting.utils;

import com.fenrovel.component.perference.PreferenceManager;

/**
 * The user's consent to the app's own network use, kept in the preferences ("network_allowed",
 * allowed unless switched off).
 */
public final class NetworkController {

    private static final NetworkController INSTANCE = new NetworkController();

    private NetworkController() {
    }

    public static NetworkController getInstance() {
        return INSTANCE;
    }

    public static boolean isNetworkAllowed() {
        return PreferenceManager.getInstance().getBoolean("network_allowed", true);
    }
}
