/*
 * Handles a recommended-wallpaper push. It needs the network to be available and the
 * show_cashslide function to be off; it then refreshes the panel controller from the server. It
 * downloads all content unless wifi-only is set and the connection is not wifi, and notifies the
 * new-wallpaper observer and receiver when new contents exist. It returns true only when the
 * download branch runs.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.perference.DownloadPreference;
import com.fenrovel.component.provider.IStatusProvider.NetStatus;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Function;

import java.util.List;

import panel.Logger;
import panel.LoggerFactory;
import panel.PushMessageListener;

public class WallpaperRecommendedPushMessageListener extends PushMessageListener {
    private Logger logger = LoggerFactory.getLogger(WallpaperRecommendedPushMessageListener.class);

    @Override
    public final boolean handle(Context context) {
        boolean result = false;
        this.logger.info("[WallpaperRecommendedPushMessageListener] running start");
        // Read before the update, so the wifi check uses this snapshot. Unlike the
        // WallpaperRecommendedSelrorixTask, any status other than APN_WIFI blocks the download here.
        NetStatus netStatus = ProviderRegistry.getStatusProvider().getNetStatus();
        // An enabled show_cashslide function takes the same false path as a missing network and
        // logs the same no-network message.
        if ((ProviderRegistry.getStatusProvider().isNetAvailable())
            && (!Function.show_cashslide.isEnable())) {
            this.logger.info("[WallpaperRecommendedPushMessageListener] updateFromServer start");
            // The server update runs before the wifi-only check, so it also happens on mobile data
            // even when the download is then skipped.
            ProviderRegistry.getPushContentProvider().getPanelController().updateFromServer(context, true);
            this.logger.info("[WallpaperRecommendedPushMessageListener] updateFromServer end");
            // with the wifi-only setting downloads wait for wifi
            if ((DownloadPreference.getInstance().isWifiOnly())
                && (netStatus != NetStatus.APN_WIFI)) {
                // For example, wifi-only on with netStatus APN_NET lands here. The result stays
                // false even though updateFromServer already ran.
                this.logger.info("[WallpaperRecommendedPushMessageListener] enabled is false,return false");
            } else {
                this.logger.info("[WallpaperRecommendedPushMessageListener] downloadAll start");
                ProviderRegistry.getPushContentProvider().getPanelController().downloadAll(context, true);
                this.logger.info("[WallpaperRecommendedPushMessageListener] downloadAll end");
                List wallpapers = ProviderRegistry.getPushContentProvider().getPanelController().getNewContents(context);
                if ((wallpapers != null) && (wallpapers.size() > 0)) {
                    this.logger.info("[WallpaperRecommendedPushMessageListener] notifyHasNewWallpaper list:{}",
                                  wallpapers.size());
                    // The observer is notified before the receiver, the same order as in the
                    // WallpaperRecommendedSelrorixTask.
                    ProviderRegistry.getNewWallpaperObserver().notifyHasNewWallpaper();
                    ProviderRegistry.getNewWallpaperReceiver().notifyHasNewWallpaper();
                } else {
                    this.logger.info("[WallpaperRecommendedPushMessageListener] has no new wallpaper");
                }
                this.logger.info("[WallpaperRecommendedPushMessageListener] running end");
                // True whether or not new wallpapers were found; it only shows that the download
                // step was reached.
                result = true;
            }
        } else {
            this.logger.info("[WallpaperRecommendedPushMessageListener] Net not Available,return false");
        }
        return result;
    }
}
