package com.fenrovel.planting.utils;

import com.fenrovel.component.perference.PreferenceManager;

/**
 * The user's consent to the app's own network use, kept in the preferences ("network_allowed",
 * allowed unless switched off).
 */
public final class NetworkController {

    private static NetworkController instance;

    private NetworkController() {
    }

    public static NetworkController getInstance() {
        if (instance == null) {
            instance = new NetworkController();
        }
        return instance;
    }

    public static boolean isNetworkAllowed() {
        return PreferenceManager.getInstance().getBoolean("network_allowed", true);
    }
}
