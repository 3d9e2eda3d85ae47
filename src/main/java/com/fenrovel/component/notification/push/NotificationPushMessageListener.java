/*
 * Handles a notification push by refreshing NotificationSync from the server when the network is
 * available, storing the outcome in NotificationPreference and returning it. Without network it
 * returns false and leaves the stored update result as it was.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.perference.NotificationPreference;
import com.fenrovel.component.provider.ProviderRegistry;

import panel.Logger;
import panel.LoggerFactory;
import panel.NotificationSync;
import panel.PushMessageListener;

public class NotificationPushMessageListener extends PushMessageListener {
    private Logger logger = LoggerFactory.getLogger(NotificationPushMessageListener.class);

    @Override
    public final boolean handle(Context context) {
        this.logger.info("[NotificationPushMessageListener] running");
        boolean available = ProviderRegistry.getStatusProvider()
                                                                     .isNetAvailable();
        if (!available) {
            this.logger.info("[NotificationPushMessageListener] Net not Available,return false");
            return false;
        }
        boolean result = NotificationSync.getInstance()
                                                               .updateFromServer(context, true);
        // Both true and false are stored, so the preference always holds the result of the latest
        // attempt that got past the network check.
        NotificationPreference.getInstance()
                .setUpdateResult(result);
        return result;
    }
}
