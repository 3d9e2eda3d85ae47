package com.fenrovel.component.perference;

/**
 * The user's download setting: pushed content downloads only on Wi-Fi unless the preference
 * "download_wifi_only" is switched off.
 */
public final class DownloadPreference {

    private static DownloadPreference instance;

    private DownloadPreference() {
    }

    public static DownloadPreference getInstance() {
        if (instance == null) {
            instance = new DownloadPreference();
        }
        return instance;
    }

    public boolean isWifiOnly() {
        return PreferenceManager.getInstance().getBoolean("download_wifi_only", true);
    }
}
