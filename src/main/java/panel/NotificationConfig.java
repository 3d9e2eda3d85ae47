/*
 * Passes the name "notification" and the NotificationData class to ContentConfig.
 */
package panel;

import com.fenrovel.common.data.simple.local.NotificationData;

/**
 * The server's notifications.
 */
final class NotificationConfig extends ContentConfig {

    NotificationConfig() {
        super("notification", NotificationData.class);
    }
}
