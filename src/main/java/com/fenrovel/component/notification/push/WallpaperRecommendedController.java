/*
 * Push controller for recommended wallpapers. push() runs the base push and then hands a
 * WallpaperRecommendedSelrorixTask to the task provider. That task downloads panel content, reads
 * the new items and notifies the new-wallpaper observer and receiver when there are any.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.component.perference.DownloadPreference;
import com.fenrovel.component.provider.IStatusProvider.NetStatus;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.IContentController;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;

import java.util.List;

import panel.Logger;
import panel.LoggerFactory;

/**
 * Singleton push controller; push() leaves the fetching to a WallpaperRecommendedSelrorixTask run
 * through the task provider.
 */
public class WallpaperRecommendedController extends AbstractPushController {
    /**
     * Created when the class loads. With the constructor private, getInstance is the only way to
     * obtain it.
     */
    private static WallpaperRecommendedController instance = new WallpaperRecommendedController();
    private static Logger logger = LoggerFactory.getLogger(WallpaperRecommendedController.class);

    private WallpaperRecommendedController() {
    }

    public static WallpaperRecommendedController getInstance() {
        return instance;
    }

    @Override
    public final void push() {
        logger.info("pushWallpaper start");
        // The base class push runs before the task is handed to the provider.
        super.push();
        ProviderRegistry.getSelrorixTaskProvider().run(ProviderRegistry.getContext(), new WallpaperRecommendedSelrorixTask());
        logger.info("pushWallpaper end");
    }

    /**
     * Task of type WallpaperRecommendedSelrorixTask. It reports a cycle time of 0, no task data,
     * and a timeout of 300000 ms, which is five minutes.
     */
    public static class WallpaperRecommendedSelrorixTask extends AbstractSelrorixTask {
        private static Logger logger = LoggerFactory.getLogger(WallpaperRecommendedSelrorixTask.class);

        @Override
        public long cycleTime() {
            return 0;
        }

        @Override
        public Bundle getTaskData() {
            return null;
        }

        @Override
        public SelrorixTaskType getSelrorixTaskType() {
            return SelrorixTaskType.WallpaperRecommendedSelrorixTask;
        }

        @Override
        public void run(Context context) {
            logger.info("WallpaperRecommendedSelrorixTask ,running start");
            NetStatus netStatus = ProviderRegistry.getStatusProvider().getNetStatus();
            // on mobile data with the wifi-only setting nothing is downloaded
            if ((netStatus == NetStatus.APN_NET || netStatus == NetStatus.APN_WAP)
                && DownloadPreference.getInstance().isWifiOnly()) {
                logger.info("send important ua. under GPRS ");
                return;
            }
            // Only APN_NET or APN_WAP combined with the wifi-only setting is stopped above. Any
            // other status, wifi or not, reaches this availability check. For example, APN_WAP
            // with wifi-only off still downloads.
            if (ProviderRegistry.getStatusProvider().isNetAvailable()) {
                IContentController controller = ProviderRegistry.getPushContentProvider()
                                                   .getPanelController();
                // The download comes before getNewContents, so the list is read after this
                // download. A null or empty list sends no notification.
                controller.downloadAll(context, true);
                List wallpapers = controller.getNewContents(context);
                if ((wallpapers != null) && (wallpapers.size() > 0)) {
                    logger.info("WallpaperRecommendedSelrorixTask notifyHasNewWallpaper start");
                    ProviderRegistry.getNewWallpaperObserver()
                                    .notifyHasNewWallpaper();
                    ProviderRegistry.getNewWallpaperReceiver()
                                    .notifyHasNewWallpaper();
                    logger.info("WallpaperRecommendedSelrorixTask notifyHasNewWallpaper end");
                } else {
                    logger.info("WallpaperRecommendedSelrorixTask no wallpaper");
                }
            } else {
                logger.warn("WallpaperRecommendedSelrorixTask is not NetAvailable");
            }
            logger.info("WallpaperRecommendedSelrorixTask ,running end");
        }

        @Override
        public long timeOut() {
            return 300000;
        }
    }
}
