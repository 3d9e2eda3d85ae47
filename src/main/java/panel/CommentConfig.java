package panel;

import com.fenrovel.common.data.simple.local.NotificationData;

/**
 * Comments raise notifications, which the comment sync keeps.
 */
final class CommentConfig extends ContentConfig {

    CommentConfig() {
        super("comment", NotificationData.class);
    }
}
