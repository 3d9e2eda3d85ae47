package com.fenrovel.component.perference;

/**
 * The user's download setting: pushed content downloads only on Wi-Fi unless the preference
 * "download_wifi_only" is switched off.
 */
public final class DownloadPreference {

    private static final DownloadPreference INSTANCE = new DownloadPreference();

    private DownloadPreference() {
    }

    public static DownloadPreference getInstance() {
        return INSTANCE;
    }

    public boolean isWifiOnly() {
        return PreferenceManager.getInstance().getBoolean("download_wifi_only", true);
    }
}
