/*
 * Handles a comment push. When the network is unavailable it returns false and skips the server;
 * otherwise it returns whatever CommentSync.updateFromServer reports.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;

import panel.CommentSync;
import panel.Logger;
import panel.LoggerFactory;
import panel.PushMessageListener;

public class PanelPushCommentListener extends PushMessageListener {
    private Logger logger = LoggerFactory.getLogger(PanelPushCommentListener.class);

    @Override
    public final boolean handle(Context context) {
        this.logger.info("[PanelPushCommentListener] running");
        boolean available = ProviderRegistry.getStatusProvider()
                                                                     .isNetAvailable();
        if (!available) {
            this.logger.info("[PanelPushCommentListener] Net not Available,return false");
            return false;
        }
        // The result is returned unchanged, so the caller sees the sync's success flag rather than
        // a value decided in this listener.
        return CommentSync.getInstance()
                                          .updateFromServer(context, true);
    }
}
