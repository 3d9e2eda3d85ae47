/*
 * Singleton that records whether the last notification update worked, in the boolean preference
 * "notification_update_result".
 */
package com.fenrovel.component.perference;

/**
 * Whether the last notification update from the server succeeded.
 */
public final class NotificationPreference {

    private static NotificationPreference instance;

    private NotificationPreference() {
    }

    public static NotificationPreference getInstance() {
        if (instance == null) {
            instance = new NotificationPreference();
        }
        return instance;
    }

    /**
     * Written with apply, so the call returns before the value reaches disk.
     */
    public void setUpdateResult(boolean result) {
        PreferenceManager.getInstance().putBoolean("notification_update_result", result);
    }
}
