/*
 * Handles a designer-works push. With no network it returns false without contacting the server;
 * otherwise it returns whatever DesignerWorksSync.updateFromServer reports.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;

import panel.DesignerWorksSync;
import panel.Logger;
import panel.LoggerFactory;
import panel.PushMessageListener;

public class DesignerWorksMessageListener extends PushMessageListener {
    private Logger logger = LoggerFactory.getLogger(DesignerWorksMessageListener.class);

    @Override
    public final boolean handle(Context context) {
        this.logger.info("[DesignerWorksMessageListener] running");
        boolean available = ProviderRegistry.getStatusProvider()
                                                                     .isNetAvailable();
        if (!available) {
            this.logger.info("[DesignerWorksMessageListener] Net not Available,return false");
            return false;
        }
        // The sync's boolean is passed straight through, so the caller sees the sync's own success
        // flag rather than one decided here.
        return DesignerWorksSync.getInstance()
                                                        .updateFromServer(context, true);
    }
}
