package com.fenrovel.component.perference;

/**
 * Whether the last notification update from the server succeeded.
 */
public final class NotificationPreference {

    private static final NotificationPreference INSTANCE = new NotificationPreference();

    private NotificationPreference() {
    }

    public static NotificationPreference getInstance() {
        return INSTANCE;
    }

    public void setUpdateResult(boolean result) {
        PreferenceManager.getInstance().putBoolean("notification_update_result", result);
    }
}
