/*
 * Handles a flash props push. When the push_flash_props function is disabled it returns false at
 * once, before any logging or network check. Otherwise it refreshes FlashContentSync if the
 * network is available and returns that result.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Function;

import panel.FlashContentSync;
import panel.Logger;
import panel.LoggerFactory;
import panel.PushMessageListener;

public class PropsPushMessageListener extends PushMessageListener {
    private Logger logger = LoggerFactory.getLogger(PropsPushMessageListener.class);

    @Override
    public final boolean handle(Context context) {
        boolean result = false;
        // This is checked first, so a disabled function gives false even when the network works,
        // and nothing is logged.
        if (!Function.push_flash_props.isEnable()) {
            return false;
        }
        this.logger.info("[PropsPushMessageListener] running");
        boolean available = ProviderRegistry.getStatusProvider()
                                                                     .isNetAvailable();
        if (!available) {
            this.logger.info("[PropsPushMessageListener] Net not Available,return false");
            result = false;
        } else {
            result = FlashContentSync.getInstance()
                                                         .updateFromServer(context, true);
        }
        return result;
    }
}
