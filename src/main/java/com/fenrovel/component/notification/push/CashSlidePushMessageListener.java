/*
 * Handles a cash-slide push by refreshing CashSlideSync from the server and then downloading all
 * of it, but only on wifi. handle returns true only when both calls have been made. No network
 * gives false before any server call. Any connection other than APN_WIFI also gives false, even
 * though the server update has already run.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.IStatusProvider.NetStatus;
import com.fenrovel.component.provider.ProviderRegistry;

import panel.CashSlideSync;
import panel.Logger;
import panel.LoggerFactory;
import panel.PushMessageListener;

public class CashSlidePushMessageListener extends PushMessageListener {
    private Logger logger = LoggerFactory.getLogger(CashSlidePushMessageListener.class);

    @Override
    public final boolean handle(Context context) {
        boolean result = false;
        this.logger.info("running start");
        boolean available = ProviderRegistry.getStatusProvider()
                                                                     .isNetAvailable();
        if (available) {
            this.logger.info("updateFromServer start");
            CashSlideSync.getInstance()
                                              .updateFromServer(context, true);
            this.logger.info("updateFromServer end");
            // downloads only run on wifi
            if (ProviderRegistry.getStatusProvider()
                                                          .getNetStatus() != NetStatus.APN_WIFI) {
                // This branch is reached for every status other than APN_WIFI, including mobile
                // data. Result stays false here even though updateFromServer was already called
                // above.
                this.logger.info("[CashSlidePushMessageListener] enabled is false,return false");
            } else {
                this.logger.info(" downloadAll start");
                CashSlideSync.getInstance()
                                                  .downloadAll(context, true);
                this.logger.info(" downloadAll end");
                this.logger.info("running end");
                // True means both updateFromServer and downloadAll were called. Neither call's
                // return value is checked, so true does not show that they succeeded.
                result = true;
            }
        } else {
            this.logger.info("Net not Available,return false");
        }
        return result;
    }
}
