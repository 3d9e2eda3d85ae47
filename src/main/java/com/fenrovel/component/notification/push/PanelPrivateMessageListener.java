/*
 * Handles a private-message push. With no network it returns false without contacting the server;
 * otherwise it returns the boolean from PrivateMessageSync.updateFromServer unchanged.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;

import panel.Logger;
import panel.LoggerFactory;
import panel.PrivateMessageSync;
import panel.PushMessageListener;

public class PanelPrivateMessageListener extends PushMessageListener {
    private Logger logger = LoggerFactory.getLogger(PanelPrivateMessageListener.class);

    @Override
    public final boolean handle(Context context) {
        this.logger.info("[PanelPrivateMessageListener] running");
        boolean available = ProviderRegistry.getStatusProvider()
                                                                     .isNetAvailable();
        if (!available) {
            this.logger.info("[PanelPrivateMessageListener] Net not Available,return false");
            return false;
        }
        // The returned value is the sync's own result, so the caller sees a server-side failure as
        // false.
        return PrivateMessageSync.getInstance().updateFromServer(context, true);
    }

}
