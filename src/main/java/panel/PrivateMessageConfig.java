package panel;

import com.fenrovel.common.data.simple.local.NotificationData;

/**
 * New private messages raise notifications, which the private message sync keeps.
 */
final class PrivateMessageConfig extends ContentConfig {

    PrivateMessageConfig() {
        super("private_message", NotificationData.class);
    }
}
