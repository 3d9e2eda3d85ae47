package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;

import panel.Logger;
import panel.LoggerFactory;
import panel.PushMessageListener;

/**
 * There is no network check here; the provider's series controller is asked to update whatever the
 * network state.
 */
public class PanelPushMessageListener extends PushMessageListener {
    private Logger logger = LoggerFactory.getLogger(PanelPushMessageListener.class);

    @Override
    public final boolean handle(Context context) {
        this.logger.info("[PanelPushMessageListener] running start");
        this.logger.info("[PanelPushMessageListener] updateFromServer start");
        ProviderRegistry.getPushContentProvider().getSeriesController().updateFromServer(context, true);
        this.logger.info("[PanelPushMessageListener] updateFromServer end");
        this.logger.info("[PanelPushMessageListener] running end");
        // Always true, whatever the update did.
        return true;
    }
}
